package zennozo.talletro.cc.cateye.utils;

import android.util.Log;

/** 
 *	the configuration file for the target build, distinguishing between debug and release versions
 */
public class TargetConfigure
{
    /** for test */
    public static final boolean forTest = false;

    /** the app log level * */
    public final static int     LOG_LEVEL = Log.DEBUG;

    /** whether the sip info is put into logs */
    public static final boolean LOG_SIPINFO = false;

    /** the iCAM route information will be logged or not */
    public static final boolean LOG_ICAM_ROUTE_INFO = false;

    /** enable webview debug mode: 
     *  chrome://inspect/#devices * */
    public static final boolean ENALBLE_WEBVIEW_DEBUG = forTest;
}
