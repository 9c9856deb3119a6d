/*
 * Screen that shows an album grid fragment, built from the AlbumEntity passed in its launch
 * intent.
 */
package zennozo.talletro.cc.cateye.activity.album;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import zennozo.talletro.cc.cateye.model.AlbumEntity;

public class AlbumGridActivity extends FragmentActivity {

    private static final String TAG = "AlbumGridActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlbumEntity ae = (AlbumEntity) getIntent().getSerializableExtra(
                "AlbumEntity");
        // When the activity is recreated, the fragment manager restores the tagged fragment, and
        // this check stops a second copy from being added.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.add(android.R.id.content, AlbumGridFragment.newInstance(ae), TAG);
            ft.commit();
        }
    }
}
