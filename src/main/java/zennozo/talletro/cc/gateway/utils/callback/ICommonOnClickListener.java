/*
 * Click callback that receives a Handler and any number of views.
 */
package zennozo.talletro.cc.gateway.utils.callback;

import android.os.Handler;
import android.view.View;

public interface ICommonOnClickListener {
    void onClick(Handler handler, View... views);
}
