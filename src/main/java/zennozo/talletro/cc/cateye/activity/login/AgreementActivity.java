/*
 * Shows the registration agreement in a WebView, choosing which agreement page to load from the
 * device's language tag, under a title bar whose back button closes the screen.
 */
package zennozo.talletro.cc.cateye.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talletro.cloudhome.assist.ServerAddress;

import zennozo.talletro.cc.cateye.utils.CommonUtils;
import zennozo.talletro.cloud.home.R;

public class AgreementActivity extends Activity {
   WebView wv_agreement;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_agreement);
      wv_agreement = (WebView) findViewById(R.id.wv_agreement);
      // The language tag is compared case-insensitively. zh-CN and zh-TW load the root agreement
      // path, and tr-TR loads the tr path. pt-BR, pt-PT and every other tag load the en path, so a
      // tag such as "pt-BR" gets the same page as the fallback. Each getLanguageEnv call is made
      // again for every comparison rather than stored once.
      if (CommonUtils.getLanguageEnv().equalsIgnoreCase("zh-CN") || CommonUtils.getLanguageEnv().equalsIgnoreCase("zh-TW")){
         wv_agreement.loadUrl(ServerAddress.url("https://account.provider.example/agreement"));
      }else if (CommonUtils.getLanguageEnv().equalsIgnoreCase("pt-BR") || CommonUtils.getLanguageEnv().equalsIgnoreCase("pt-PT")){
         wv_agreement.loadUrl(ServerAddress.url("https://account.provider.example/en/agreement"));
      }
      else if (CommonUtils.getLanguageEnv().equalsIgnoreCase("tr-TR")) {
         wv_agreement.loadUrl(ServerAddress.url("https://account.provider.example/tr/agreement"));
      }
      else{
         wv_agreement.loadUrl(ServerAddress.url("https://account.provider.example/en/agreement"));
      }
      ((TextView)findViewById(R.id.titlebar_title)).setText(R.string.register_agreement);
      findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            finish();
         }
      });
   }
}
