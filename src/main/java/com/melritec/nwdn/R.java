package com.melritec.nwdn;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int launcher_drawable = 2131165359;
        public static int logo = 2131165362;
        public static int pic_bg_sp = 2131165396;
        public static int pic_text_sp = 2131165397;
        public static int splash_bg = 2131165477;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755037;
        public static int app_name_2 = 2131755038;
        public static int flutter_downloader_notification_canceled = 2131755093;
        public static int flutter_downloader_notification_complete = 2131755096;
        public static int flutter_downloader_notification_failed = 2131755097;
        public static int flutter_downloader_notification_in_progress = 2131755098;
        public static int flutter_downloader_notification_paused = 2131755099;
        public static int flutter_downloader_notification_started = 2131755100;

        private string() {
        }
    }

    public static final class style {
        public static int LaunchTheme = 2131820792;
        public static int NormalTheme = 2131820807;

        private style() {
        }
    }

    public static final class xml {
        public static int adsuyi_file_paths = 2131951616;
        public static int network_security_config = 2131951624;
        public static int provider_paths = 2131951625;

        private xml() {
        }
    }
}
