/*
 * Returns the language code of the app's current configuration locale, except that the Hong Kong,
 * Taiwan and Macau regions return their lowercase country code instead.
 */
package cn.selnorex.presenter.util;

import android.content.res.Configuration;
import android.content.res.Resources;

import cn.selnorex.presenter.PresenterAppContext;

public class LanguageUtil {
    public  static  String getLanguage(){
        String language=null;
        Resources resources=PresenterAppContext.INSTANCE.getContext().getResources();
        Configuration configuration=resources.getConfiguration();
         language=configuration.locale.getLanguage();
        String country=configuration.locale.getCountry().toLowerCase();
       // For example zh_TW gives "tw", zh_CN gives "zh" and en_US gives "en".
       if(country.equals("hk")||country.equals("tw")||country.equals("mo")){
           language=country;
       }
        return language;
    }
}
