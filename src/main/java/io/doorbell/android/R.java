package io.doorbell.android;

public final class R {
    public static final class dimen {
        public static final int form_side_padding = 2131296282;
    }

    public static final class string {
        public static final int doorbell_cancel = 2131230798;
        public static final int doorbell_email_hint = 2131230799;
        public static final int doorbell_message_hint = 2131230800;
        public static final int doorbell_send = 2131230801;
        public static final int doorbell_sending = 2131230802;
        public static final int doorbell_title = 2131230803;
        public static final int doorbell_version = 2131230804;
    }
}
