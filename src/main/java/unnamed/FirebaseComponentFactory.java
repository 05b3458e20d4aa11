/*
 * Singleton ComponentFactory whose create passes the container to ServiceRegistrar.access$1400 and
 * returns its result; the private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class FirebaseComponentFactory implements ComponentFactory {
  private static final FirebaseComponentFactory INSTANCE = new FirebaseComponentFactory();

  private FirebaseComponentFactory() {}

  public static ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(ComponentContainer container) {
    return ServiceRegistrar.access$1400(container);
  }
}
