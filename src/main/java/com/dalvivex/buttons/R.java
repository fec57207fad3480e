package com.dalvivex.buttons;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int bundled_libs=0x7f030000;

    public static int com_google_firebase_crashlytics_build_ids_arch=0x7f030001;

    public static int com_google_firebase_crashlytics_build_ids_build_id=0x7f030002;

    public static int com_google_firebase_crashlytics_build_ids_lib=0x7f030003;

    public static int load_local_libs=0x7f030004;

    public static int qt_libs=0x7f030005;

    public static int qt_sources=0x7f030006;
  }

  public static final class color {
    private color() {}

    public static int black=0x7f060021;

    public static int purple_200=0x7f0603ae;

    public static int purple_500=0x7f0603af;

    public static int purple_700=0x7f0603b0;

    public static int statusBar=0x7f0603b7;

    public static int teal_200=0x7f0603be;

    public static int teal_700=0x7f0603bf;

    public static int white=0x7f0603c2;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background=0x7f0800a8;

    public static int ic_launcher_foreground=0x7f0800a9;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f0e0000;

    public static int ic_launcher_background=0x7f0e0001;

    public static int ic_launcher_round=0x7f0e0002;
  }

  public static final class string {
    private string() {}

    public static int app_name=0x7f11001c;

    public static int bundle_local_qt_libs=0x7f110023;

    public static int channel1_description=0x7f11002b;

    public static int channel1_name=0x7f11002c;

    public static int channel2_description=0x7f11002d;

    public static int channel2_name=0x7f11002e;

    public static int channel3_name=0x7f11002f;

    public static int channel4_name=0x7f110030;

    public static int channel_group1=0x7f110031;

    public static int channel_group2=0x7f110032;

    public static int channel_group3=0x7f110033;

    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f110038;

    public static int com_google_firebase_crashlytics_version_control_info=0x7f110039;

    public static int default_web_client_id=0x7f11004c;

    public static int fatal_error_msg=0x7f110052;

    public static int gcm_defaultSenderId=0x7f110054;

    public static int google_api_key=0x7f110055;

    public static int google_app_id=0x7f110056;

    public static int google_crash_reporting_api_key=0x7f110057;

    public static int google_storage_bucket=0x7f110058;

    public static int ministro_needed_msg=0x7f110083;

    public static int ministro_not_found_msg=0x7f110084;

    public static int project_id=0x7f1100ce;

    public static int system_libs_prefix=0x7f1100d6;

    public static int title_activity_maps=0x7f1100d7;

    public static int unsupported_android_version=0x7f1100d8;

    public static int use_local_qt_libs=0x7f1100d9;
  }

  public static final class style {
    private style() {}

    public static int Theme_S3XYButton=0x7f1202b8;
  }

  public static final class xml {
    private xml() {}

    public static int qtprovider_paths=0x7f140004;
  }
}
