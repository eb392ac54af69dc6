package com.galranex.wzjtyxzs;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int button_font = 0x7f020000;
        public static final int icon = 0x7f020001;
        public static final int locationicon = 0x7f020002;
        public static final int marker = 0x7f020003;
        public static final int menu = 0x7f020004;
        public static final int zoomin = 0x7f020005;
        public static final int zoomout = 0x7f020006;
    }

    public static final class layout {
        public static final int main = 0x7f030000;
        public static final int softupdate_progress = 0x7f030001;
        public static final int splash = 0x7f030002;
    }

    public static final class id {
        public static final int action_settings = 0x7f080017;
        public static final int button001 = 0x7f080003;
        public static final int button002 = 0x7f080004;
        public static final int button003 = 0x7f080005;
        public static final int button1 = 0x7f080006;
        public static final int button10 = 0x7f08000d;
        public static final int button2 = 0x7f080007;
        public static final int button3 = 0x7f080008;
        public static final int button4 = 0x7f080009;
        public static final int button5 = 0x7f08000a;
        public static final int button6 = 0x7f08000b;
        public static final int button7 = 0x7f08000c;
        public static final int button8 = 0x7f08000e;
        public static final int button9 = 0x7f08000f;
        public static final int ll_id_signBtn_container = 0x7f080002;
        public static final int locationButton = 0x7f080011;
        public static final int map = 0x7f080018;
        public static final int menuButton = 0x7f080013;
        public static final int textView = 0x7f080015;
        public static final int update_progress = 0x7f080014;
        public static final int versionTextView = 0x7f080016;
        public static final int view3 = 0x7f080001;
        public static final int webview = 0x7f080000;
        public static final int zoomIn = 0x7f080010;
        public static final int zoomOut = 0x7f080012;
    }

    public static final class string {
        public static final int action_settings = 0x7f050001;
        public static final int app_name = 0x7f050000;
        public static final int hello_world = 0x7f050002;
        public static final int layer7_url = 0x7f05000a;
        public static final int soft_update_cancel = 0x7f050009;
        public static final int soft_update_info = 0x7f050005;
        public static final int soft_update_later = 0x7f050007;
        public static final int soft_update_no = 0x7f050003;
        public static final int soft_update_title = 0x7f050004;
        public static final int soft_update_updatebtn = 0x7f050006;
        public static final int soft_updating = 0x7f050008;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppTheme = 0x7f060001;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f040000;
        public static final int activity_vertical_margin = 0x7f040001;
    }

    public static final class menu {
        public static final int main = 0x7f070000;
    }
}
