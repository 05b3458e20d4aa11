/*
 * Combines Android's SubMenu with MenuItemHost and adds no methods of its own.
 */
package unnamed;

import android.view.SubMenu;

public interface SubMenuHost extends SubMenu, MenuItemHost {
}
