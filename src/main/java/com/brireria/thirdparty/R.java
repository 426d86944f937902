package com.brireria.thirdparty;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int app_logo = 2131099649;
        public static int ic_launcher_background = 2131099656;
        public static int ic_launcher_foreground = 2131099657;
        public static int ic_shortcut_lock = 2131099658;
        public static int ic_shortcut_unlock = 2131099659;
        public static int launch_screen = 2131099660;
        public static int brireria3_car = 2131099674;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131361792;
        public static int ic_launcher_round = 2131361793;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131427329;
        public static int shortcut_lock = 2131427407;
        public static int shortcut_unlock = 2131427408;
    }

    public static final class style {
        private style() {}
        public static int Theme_BrireriaThirdParty = 2131492872;
        public static int Theme_BrireriaThirdParty_Base = 2131492873;
        public static int Theme_BrireriaThirdParty_Shortcut = 2131492874;
        public static int Theme_BrireriaThirdParty_Starting = 2131492875;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 2131623936;
        public static int data_extraction_rules = 2131623937;
        public static int shortcuts = 2131623938;
    }
}
