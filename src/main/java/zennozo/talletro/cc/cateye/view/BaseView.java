/*
 * Base for views built on an Activity; the constructor takes the Activity but stores nothing, so
 * subclasses keep their own reference.
 */
package zennozo.talletro.cc.cateye.view;

import android.app.Activity;

public class BaseView {

    public BaseView(Activity activity) {
    }
}
