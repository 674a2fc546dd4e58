package com.zalbevan.sigmob;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }

        public static final int sig_ad = 2131755548;
        public static final int sig_back = 2131755549;
        public static final int sig_close = 2131755550;
        public static final int sig_close_ad_cancel = 2131755551;
        public static final int sig_close_ad_message = 2131755552;
        public static final int sig_close_ad_ok = 2131755553;
        public static final int sig_close_ad_title = 2131755554;
        public static final int sig_close_args = 2131755555;
        public static final int sig_skip_ad_args = 2131755556;
        public static final int sig_skip_args_1 = 2131755557;
        public static final int sig_skip_args_2 = 2131755558;
    }

    public static final class xml {

        private xml() {
        }

        public static final int cad_sigmob_file_paths = 2131951619;
        public static final int network_security_config = 2131951624;
        public static final int sigmob_provider_paths = 2131951628;
    }
}
