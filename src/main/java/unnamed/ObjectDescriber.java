/*
 * Appends an object's class name, then '{' and its identity hash in hex, to a builder; a null
 * object appends the text null.
 */
package unnamed;

public class ObjectDescriber {

    public static void appendObjectTag(Object o, StringBuilder builder) {
        if (o == null) {
            builder.append("null");
            return;
        }
        String name = o.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so a.b.Outer$1 becomes Outer$1.
        if (name == null || name.length() <= 0) {
            String fullName = o.getClass().getName();
            int dot = fullName.lastIndexOf('.');
            if (dot > 0) {
                fullName = fullName.substring(dot + 1);
            }
            name = fullName;
        }
        builder.append(name);
        builder.append('{').append(Integer.toHexString(System.identityHashCode(o)));
    }
}
