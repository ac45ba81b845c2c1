package com.garravio.games;

@SuppressWarnings("all")
public final class R {

  private R() {
  }


  public static final class drawable {

    public static final int bg_content = 2131165271;

    public static final int btn_a21a8 = 2131165272;

    public static final int btn_xa5f1 = 2131165281;

    public static final int help = 2131165322;

    public static final int ic_close_24 = 2131165323;

    private drawable() {
    }
  }


  public static final class id {

    public static final int close = 2131230809;

    public static final int facebook_login = 2131230837;

    public static final int google_login = 2131230843;

    public static final int progress_bar1 = 2131230879;

    public static final int progress_bar2 = 2131230880;

    public static final int service = 2131230902;

    private id() {
    }
  }


  public static final class layout {

    public static final int activity_login = 2131427356;

    private layout() {
    }
  }


  public static final class string {

    public static final int contact_customer_service = 2131624019;

    private string() {
    }
  }
}
