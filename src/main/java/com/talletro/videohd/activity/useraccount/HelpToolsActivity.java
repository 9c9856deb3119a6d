package com.talletro.videohd.activity.useraccount;

public class HelpToolsActivity {
}
