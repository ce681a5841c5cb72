package com.lanmerix.printmini;

public final class R {
  private R() {}

  public static final class array {
    public static int time_format = 0x7f030002;

    private array() {}
  }

  public static final class attr {
    public static int color = 0x7f0400ba;

    public static int dashColor = 0x7f040107;

    public static int dashGap = 0x7f040108;

    public static int dashLength = 0x7f040109;

    public static int dashWidth = 0x7f04010a;

    public static int lineHeight = 0x7f04023d;

    public static int lineMiddleHeight = 0x7f04023e;

    public static int lineWidth = 0x7f040240;

    public static int nav_currentValue = 0x7f04029c;

    public static int nav_decimalPrecision = 0x7f04029d;

    public static int nav_editable = 0x7f04029e;

    public static int nav_maxValue = 0x7f04029f;

    public static int nav_minValue = 0x7f0402a0;

    public static int nav_mode = 0x7f0402a1;

    public static int nav_step = 0x7f0402a2;

    public static int orientation = 0x7f0402b4;

    public static int realHeight = 0x7f0402eb;

    public static int realWidth = 0x7f0402ec;

    public static int scale = 0x7f0402f7;

    public static int textSize = 0x7f04037d;

    public static int tfs_minTextSize = 0x7f04037f;

    public static int tfs_scaleDivisor = 0x7f040380;

    public static int tfs_step = 0x7f040381;

    public static int tfs_textColor = 0x7f040382;

    public static int tfs_textFormat = 0x7f040383;

    public static int tfs_textSize = 0x7f040384;

    public static int tfs_thumbColor = 0x7f040385;

    public static int tfs_thumbHeight = 0x7f040386;

    public static int tfs_thumbRadius = 0x7f040387;

    public static int tfs_thumbVisualOffsetX = 0x7f040388;

    public static int tfs_thumbVisualOffsetY = 0x7f040389;

    public static int tfs_thumbWidth = 0x7f04038a;

    private attr() {}
  }

  public static final class color {
    public static int black = 0x7f060029;

    public static int color_normal_radio_button = 0x7f0600c3;

    public static int color_resolution_ratio_radio_button = 0x7f0600c6;

    public static int white = 0x7f060207;

    private color() {}
  }

  public static final class drawable {
    public static int anim_connect_ble = 0x7f080056;

    public static int bg_color_1 = 0x7f080059;

    public static int bg_color_2 = 0x7f08005a;

    public static int bg_color_3 = 0x7f08005b;

    public static int bg_color_4 = 0x7f08005c;

    public static int bg_color_5 = 0x7f08005d;

    public static int bg_color_6 = 0x7f08005e;

    public static int bg_color_7 = 0x7f08005f;

    public static int bg_color_select = 0x7f080060;

    public static int bg_connect_status = 0x7f080061;

    public static int bg_dot_line = 0x7f080062;

    public static int bg_input = 0x7f080063;

    public static int bg_normal_radio_button = 0x7f080064;

    public static int bg_number_adjust = 0x7f080065;

    public static int bg_round_blue_12 = 0x7f080066;

    public static int bg_round_blue_19 = 0x7f080067;

    public static int bg_round_blue_31 = 0x7f080068;

    public static int bg_round_gray_31 = 0x7f080069;

    public static int bg_round_gray_4 = 0x7f08006a;

    public static int bg_round_white_stroke_19 = 0x7f08006c;

    public static int bg_select_time = 0x7f08006d;

    public static int bg_setting = 0x7f08006e;

    public static int bg_shape_input = 0x7f08006f;

    public static int bg_top_white_round_24 = 0x7f080071;

    public static int bg_white_circle = 0x7f080072;

    public static int bg_white_round_12 = 0x7f080073;

    public static int bg_white_round_4 = 0x7f080074;

    public static int bg_white_round_8 = 0x7f080075;

    public static int dash_line_horizontal = 0x7f08007e;

    public static int dash_line_vertical = 0x7f08007f;

    public static int ic_launcher_background = 0x7f080087;

    public static int ic_launcher_foreground = 0x7f080088;

    public static int input_bg = 0x7f08009b;

    public static int normal_seekbar = 0x7f0800b2;

    public static int params_bg = 0x7f0800bf;

    public static int permission_description_popup_bg = 0x7f0800c0;

    public static int progress_bar_green = 0x7f0800c1;

    public static int rb_center = 0x7f0800c2;

    public static int rb_font_bold = 0x7f0800c3;

    public static int rb_font_italic = 0x7f0800c4;

    public static int rb_font_underline = 0x7f0800c5;

    public static int rb_text_h = 0x7f0800c6;

    public static int rb_text_left_to_right = 0x7f0800c7;

    public static int rb_text_v = 0x7f0800c8;

    public static int selectro_normal_check = 0x7f0800ca;

    public static int shape_circle_selected = 0x7f0800cb;

    private drawable() {}
  }

  public static final class id {
    public static int bleCbBuzzer = 0x7f090057;

    public static int btnContrastMinus = 0x7f09005c;

    public static int btnContrastPlus = 0x7f09005d;

    public static int btnContrastStandard = 0x7f09005e;

    public static int btnFontSizeBig = 0x7f09005f;

    public static int btnFontSizeMid = 0x7f090060;

    public static int btnFontSizeSmall = 0x7f090061;

    public static int btnLightMinus = 0x7f090062;

    public static int btnLightPlus = 0x7f090063;

    public static int btnLightStandard = 0x7f090064;

    public static int btnLineSpace1 = 0x7f090065;

    public static int btnLineSpace1Half = 0x7f090066;

    public static int btnLineSpaceHalf = 0x7f090067;

    public static int btnScaleMinus = 0x7f090068;

    public static int btnScalePlus = 0x7f090069;

    public static int btnScaleStandard = 0x7f09006a;

    public static int canvas = 0x7f09006f;

    public static int cbBleBuzzer = 0x7f090070;

    public static int cbBuzzer = 0x7f090071;

    public static int cbCenter = 0x7f090072;

    public static int cbCode = 0x7f090073;

    public static int cbFontBold = 0x7f090074;

    public static int cbItalic = 0x7f090075;

    public static int cbLeftRight = 0x7f090076;

    public static int cbLrMirrorImage = 0x7f090077;

    public static int cbOperateTip = 0x7f090078;

    public static int cbShowText = 0x7f090079;

    public static int cbTdMirrorImage = 0x7f09007a;

    public static int cbUnderLine = 0x7f09007b;

    public static int cbUpDown = 0x7f09007c;

    public static int clBleDeviceSetting = 0x7f09008c;

    public static int clPrint = 0x7f09008d;

    public static int clWifiDeviceSetting = 0x7f09008e;

    public static int color_picker_view = 0x7f090095;

    public static int contrastNumberAdjustView = 0x7f09009c;

    public static int decimal = 0x7f0900a9;

    public static int etEndValue = 0x7f0900ca;

    public static int etInput = 0x7f0900cb;

    public static int etInputs = 0x7f0900cc;

    public static int etPassword = 0x7f0900cd;

    public static int etSsid = 0x7f0900ce;

    public static int etStartValue = 0x7f0900cf;

    public static int etStepValue = 0x7f0900d0;

    public static int et_number = 0x7f0900d1;

    public static int flContent = 0x7f0900de;

    public static int flInput = 0x7f0900df;

    public static int flInputs = 0x7f0900e0;

    public static int flRoot = 0x7f0900e1;

    public static int fontSizeNumberAdjustView = 0x7f0900e4;

    public static int heightNumberAdjustView = 0x7f0900f1;

    public static int hl = 0x7f0900f3;

    public static int hlTabs = 0x7f0900f4;

    public static int iv1 = 0x7f09010a;

    public static int iv2 = 0x7f09010b;

    public static int iv3 = 0x7f09010c;

    public static int iv4 = 0x7f09010d;

    public static int iv5 = 0x7f09010e;

    public static int iv6 = 0x7f09010f;

    public static int ivAddAlign = 0x7f090110;

    public static int ivAddEnd = 0x7f090111;

    public static int ivAddFlashCount = 0x7f090112;

    public static int ivAddFlashTime = 0x7f090113;

    public static int ivAddMoheType = 0x7f090114;

    public static int ivAddMoheUnit = 0x7f090115;

    public static int ivAddPmwW = 0x7f090116;

    public static int ivAddPrintCount = 0x7f090117;

    public static int ivAddSpeed = 0x7f090118;

    public static int ivAddStart = 0x7f090119;

    public static int ivAddStep = 0x7f09011a;

    public static int ivAddTimeInterval = 0x7f09011b;

    public static int ivAddV = 0x7f09011c;

    public static int ivAnim = 0x7f09011d;

    public static int ivAnticlockwise45 = 0x7f09011e;

    public static int ivBack = 0x7f09011f;

    public static int ivBigConcentration = 0x7f090120;

    public static int ivBigLight = 0x7f090121;

    public static int ivBigSaturability = 0x7f090122;

    public static int ivBigSize = 0x7f090123;

    public static int ivBigStrLen = 0x7f090124;

    public static int ivBottomAlign = 0x7f090125;

    public static int ivCbCounter = 0x7f090126;

    public static int ivClear = 0x7f090127;

    public static int ivClearInputs = 0x7f090128;

    public static int ivClockwise45 = 0x7f090129;

    public static int ivClose = 0x7f09012a;

    public static int ivCloseDialog = 0x7f09012b;

    public static int ivCollect = 0x7f09012c;

    public static int ivContent = 0x7f09012d;

    public static int ivDelete = 0x7f09012e;

    public static int ivDeviceBattery = 0x7f09012f;

    public static int ivDeviceLogo = 0x7f090130;

    public static int ivDownload = 0x7f090131;

    public static int ivEdit = 0x7f090132;

    public static int ivFontImg = 0x7f090133;

    public static int ivFontSizeSelect = 0x7f090134;

    public static int ivHAlign = 0x7f090135;

    public static int ivImg = 0x7f090136;

    public static int ivLeftAlign = 0x7f090137;

    public static int ivLogo = 0x7f090139;

    public static int ivMoveBottom = 0x7f09013a;

    public static int ivMoveLeft = 0x7f09013b;

    public static int ivMoveRight = 0x7f09013c;

    public static int ivMoveTop = 0x7f09013d;

    public static int ivPreview = 0x7f09013e;

    public static int ivQrCode = 0x7f09013f;

    public static int ivReduceAlign = 0x7f090140;

    public static int ivReduceEnd = 0x7f090141;

    public static int ivReduceFlashCount = 0x7f090142;

    public static int ivReduceFlashTime = 0x7f090143;

    public static int ivReduceMoheType = 0x7f090144;

    public static int ivReduceMoheUnit = 0x7f090145;

    public static int ivReducePmwW = 0x7f090146;

    public static int ivReducePrintCount = 0x7f090147;

    public static int ivReduceSpeed = 0x7f090148;

    public static int ivReduceStart = 0x7f090149;

    public static int ivReduceStep = 0x7f09014a;

    public static int ivReduceTimeInterval = 0x7f09014b;

    public static int ivReduceV = 0x7f09014c;

    public static int ivRightAlign = 0x7f09014e;

    public static int ivRubber = 0x7f09014f;

    public static int ivScale = 0x7f090150;

    public static int ivSelect = 0x7f090151;

    public static int ivSelectMBrush = 0x7f090152;

    public static int ivSelectPrintCode = 0x7f090153;

    public static int ivSelectPrintIcon = 0x7f090154;

    public static int ivSelectPrintMini = 0x7f090155;

    public static int ivSetting = 0x7f090156;

    public static int ivSmallConcentration = 0x7f090157;

    public static int ivSmallLight = 0x7f090158;

    public static int ivSmallSaturability = 0x7f090159;

    public static int ivSmallSize = 0x7f09015a;

    public static int ivSmallStrLen = 0x7f09015b;

    public static int ivTemplate = 0x7f09015c;

    public static int ivTopAlign = 0x7f09015d;

    public static int ivTransform = 0x7f09015e;

    public static int ivVAlign = 0x7f09015f;

    public static int iv_minus = 0x7f090160;

    public static int iv_plus = 0x7f090161;

    public static int lightNumberAdjustView = 0x7f09016b;

    public static int line = 0x7f09016c;

    public static int lineSpaceNumberAdjustView = 0x7f09016f;

    public static int ll1 = 0x7f090173;

    public static int llAlign = 0x7f090174;

    public static int llBarCode = 0x7f090175;

    public static int llCanvasWidth = 0x7f090176;

    public static int llCartridgeSet = 0x7f090177;

    public static int llColor = 0x7f090178;

    public static int llConnectType = 0x7f090179;

    public static int llCounter = 0x7f09017a;

    public static int llCustomerService = 0x7f09017b;

    public static int llDevice = 0x7f09017c;

    public static int llDeviceMBrush = 0x7f09017d;

    public static int llDevicePrintCode = 0x7f09017e;

    public static int llDevicePrintIcon = 0x7f09017f;

    public static int llDevicePrintMini = 0x7f090180;

    public static int llDeviceSelect = 0x7f090181;

    public static int llDraw = 0x7f090182;

    public static int llEnd = 0x7f090183;

    public static int llFirstStep = 0x7f090184;

    public static int llFonts = 0x7f090185;

    public static int llLanguageSet = 0x7f090186;

    public static int llLocalImg = 0x7f090187;

    public static int llMiddle = 0x7f090188;

    public static int llOp = 0x7f090189;

    public static int llParamSet = 0x7f09018a;

    public static int llPrintConfigSet = 0x7f09018b;

    public static int llQrCode = 0x7f09018c;

    public static int llResultPage = 0x7f09018d;

    public static int llStyle = 0x7f09018e;

    public static int llTemplate = 0x7f09018f;

    public static int llText = 0x7f090190;

    public static int llTime = 0x7f090191;

    public static int llTop = 0x7f090192;

    public static int llUnit = 0x7f090193;

    public static int llUploadImg = 0x7f090194;

    public static int llVersion = 0x7f090195;

    public static int llWifiSet = 0x7f090196;

    public static int loading = 0x7f090197;

    public static int main = 0x7f090198;

    public static int number = 0x7f0901df;

    public static int pbStorage = 0x7f0901f2;

    public static int printGroup = 0x7f0901f8;

    public static int printRoot = 0x7f0901f9;

    public static int rb44 = 0x7f0901fe;

    public static int rb49 = 0x7f0901ff;

    public static int rbAlign = 0x7f090200;

    public static int rbCmy = 0x7f090201;

    public static int rbColor = 0x7f090202;

    public static int rbCounter = 0x7f090203;

    public static int rbCym = 0x7f090204;

    public static int rbFont = 0x7f090205;

    public static int rbHighDefinition = 0x7f090206;

    public static int rbInput = 0x7f090207;

    public static int rbInputs = 0x7f090208;

    public static int rbMoheType = 0x7f090209;

    public static int rbMoheWidth = 0x7f09020a;

    public static int rbNormal = 0x7f09020b;

    public static int rbSelectStyle = 0x7f09020c;

    public static int rbStandard = 0x7f09020d;

    public static int rbStyle = 0x7f09020e;

    public static int rbTabs = 0x7f09020f;

    public static int rbTextH = 0x7f090210;

    public static int rbTextLR = 0x7f090211;

    public static int rbTextV = 0x7f090212;

    public static int rbTime = 0x7f090213;

    public static int rgImg = 0x7f090216;

    public static int rgResolutionRatio = 0x7f090217;

    public static int rgTabs = 0x7f090218;

    public static int rgTextDir = 0x7f090219;

    public static int rotateNumberAdjustView = 0x7f09021e;

    public static int rvDevices = 0x7f090222;

    public static int rvFonts = 0x7f090223;

    public static int rvHRuler = 0x7f090224;

    public static int rvImgs = 0x7f090225;

    public static int rvOptions = 0x7f090226;

    public static int rvPhotoGallery = 0x7f090227;

    public static int rvVRuler = 0x7f090228;

    public static int sbConcentration = 0x7f09022d;

    public static int sbContrast = 0x7f09022e;

    public static int sbFontSize = 0x7f09022f;

    public static int sbHeight = 0x7f090230;

    public static int sbLight = 0x7f090231;

    public static int sbLineSpace = 0x7f090232;

    public static int sbRoate = 0x7f090233;

    public static int sbRule = 0x7f090234;

    public static int sbSaturability = 0x7f090235;

    public static int sbScale = 0x7f090236;

    public static int sbSize = 0x7f090237;

    public static int sbSpace = 0x7f090238;

    public static int sbStrLen = 0x7f090239;

    public static int sb_main = 0x7f09023a;

    public static int scaleNumberAdjustView = 0x7f09023c;

    public static int spaceNumberAdjustView = 0x7f09025d;

    public static int stWordLine = 0x7f090268;

    public static int tbFonts = 0x7f090285;

    public static int tv1 = 0x7f0902b0;

    public static int tv2 = 0x7f0902b1;

    public static int tv3 = 0x7f0902b2;

    public static int tv4 = 0x7f0902b3;

    public static int tv5 = 0x7f0902b4;

    public static int tvAValue = 0x7f0902b5;

    public static int tvAgree = 0x7f0902b6;

    public static int tvAlignValue = 0x7f0902b7;

    public static int tvBack = 0x7f0902b8;

    public static int tvCancel = 0x7f0902b9;

    public static int tvCanvasWidth = 0x7f0902ba;

    public static int tvClear = 0x7f0902bb;

    public static int tvCollect = 0x7f0902bc;

    public static int tvConcentration = 0x7f0902bd;

    public static int tvConnectStatus = 0x7f0902be;

    public static int tvConnectType = 0x7f0902bf;

    public static int tvContent = 0x7f0902c0;

    public static int tvContrastId = 0x7f0902c1;

    public static int tvDate = 0x7f0902c2;

    public static int tvDeviceId = 0x7f0902c3;

    public static int tvDeviceName = 0x7f0902c4;

    public static int tvDisagree = 0x7f0902c5;

    public static int tvFinish = 0x7f0902c6;

    public static int tvFinishBle = 0x7f0902c7;

    public static int tvFlashCountValue = 0x7f0902c8;

    public static int tvFlashTimeValue = 0x7f0902c9;

    public static int tvFontSizeId = 0x7f0902ca;

    public static int tvLanguage = 0x7f0902cb;

    public static int tvLight = 0x7f0902cc;

    public static int tvLightId = 0x7f0902cd;

    public static int tvLineSpaceId = 0x7f0902ce;

    public static int tvMBrush = 0x7f0902cf;

    public static int tvMessage = 0x7f0902d0;

    public static int tvMoheTypeValue = 0x7f0902d1;

    public static int tvMoheUnitValue = 0x7f0902d2;

    public static int tvName = 0x7f0902d4;

    public static int tvNext = 0x7f0902d5;

    public static int tvNextStep = 0x7f0902d6;

    public static int tvNozzleValue = 0x7f0902d7;

    public static int tvOk = 0x7f0902d8;

    public static int tvOp = 0x7f0902d9;

    public static int tvOption = 0x7f0902da;

    public static int tvPmwWValue = 0x7f0902db;

    public static int tvPreview = 0x7f0902dc;

    public static int tvPringMode = 0x7f0902dd;

    public static int tvPrintCode = 0x7f0902de;

    public static int tvPrintCountValue = 0x7f0902df;

    public static int tvPrintIcon = 0x7f0902e0;

    public static int tvPrintMini = 0x7f0902e1;

    public static int tvPrivacyProtocol = 0x7f0902e2;

    public static int tvRefresh = 0x7f0902e3;

    public static int tvResetBle = 0x7f0902e4;

    public static int tvRotateId = 0x7f0902e5;

    public static int tvSaturability = 0x7f0902e6;

    public static int tvScaleId = 0x7f0902e7;

    public static int tvSize = 0x7f0902e8;

    public static int tvSpaceId = 0x7f0902e9;

    public static int tvSpeedValue = 0x7f0902ea;

    public static int tvStartPrint = 0x7f0902eb;

    public static int tvStartValue = 0x7f0902ec;

    public static int tvStatus = 0x7f0902ed;

    public static int tvStrLen = 0x7f0902ee;

    public static int tvTimeIntervalValue = 0x7f0902ef;

    public static int tvTip = 0x7f0902f0;

    public static int tvTitle = 0x7f0902f1;

    public static int tvToWifiSetting = 0x7f0902f2;

    public static int tvUnit = 0x7f0902f4;

    public static int tvUploadTemplate = 0x7f0902f5;

    public static int tvUserProtocol = 0x7f0902f6;

    public static int tvVValue = 0x7f0902f7;

    public static int tvVersion = 0x7f0902f8;

    public static int tv_follow = 0x7f0902f9;

    public static int tv_font_size = 0x7f0902fa;

    public static int tv_font_size_item = 0x7f0902fb;

    public static int tv_permission_description_message = 0x7f0902fc;

    public static int v_alpha_slider = 0x7f090305;

    public static int v_lightness_slider = 0x7f090306;

    public static int v_selected = 0x7f090307;

    public static int wb = 0x7f090310;

    public static int whDateFormat = 0x7f090311;

    private id() {}
  }

  public static final class layout {
    public static int activity_ble_device = 0x7f0c001c;

    public static int activity_device_setting = 0x7f0c001d;

    public static int activity_main = 0x7f0c001e;

    public static int activity_privacy = 0x7f0c001f;

    public static int activity_setting = 0x7f0c0020;

    public static int activity_splash = 0x7f0c0021;

    public static int activity_wifi_setting = 0x7f0c0022;

    public static int dialog_barcode = 0x7f0c0037;

    public static int dialog_ble_scan_tip = 0x7f0c0038;

    public static int dialog_canvas = 0x7f0c0039;

    public static int dialog_connect_ble = 0x7f0c003a;

    public static int dialog_customer_service = 0x7f0c003b;

    public static int dialog_imgop = 0x7f0c003c;

    public static int dialog_input = 0x7f0c003d;

    public static int dialog_input_psw = 0x7f0c003e;

    public static int dialog_photo_gallery = 0x7f0c0040;

    public static int dialog_preview = 0x7f0c0041;

    public static int dialog_printconfig = 0x7f0c0042;

    public static int dialog_privacy = 0x7f0c0043;

    public static int dialog_qrcode = 0x7f0c0044;

    public static int dialog_remote_img = 0x7f0c0045;

    public static int dialog_select_device = 0x7f0c0046;

    public static int dialog_select_options = 0x7f0c0047;

    public static int dialog_text = 0x7f0c0048;

    public static int dialog_time = 0x7f0c0049;

    public static int dialog_tip = 0x7f0c004a;

    public static int item_ble = 0x7f0c004c;

    public static int item_font = 0x7f0c004d;

    public static int item_font_size = 0x7f0c004e;

    public static int item_font_size_popup = 0x7f0c004f;

    public static int item_img = 0x7f0c0050;

    public static int item_option = 0x7f0c0051;

    public static int item_templae = 0x7f0c0052;

    public static int layout_barcode = 0x7f0c0053;

    public static int layout_print = 0x7f0c0055;

    public static int permission_description_popup = 0x7f0c0088;

    public static int test = 0x7f0c008f;

    public static int view_custom_seekbar = 0x7f0c00a6;

    public static int view_number_adjust = 0x7f0c00a7;

    private layout() {}
  }

  public static final class mipmap {
    public static int bg_device = 0x7f0e0000;

    public static int ic_time = 0x7f0e0001;

    public static int icon_add = 0x7f0e0002;

    public static int icon_anticlockwise_45 = 0x7f0e0003;

    public static int icon_back = 0x7f0e0004;

    public static int icon_bar_code = 0x7f0e0005;

    public static int icon_battery = 0x7f0e0006;

    public static int icon_battery_0 = 0x7f0e0007;

    public static int icon_battery_1 = 0x7f0e0008;

    public static int icon_battery_2 = 0x7f0e0009;

    public static int icon_battery_3 = 0x7f0e000a;

    public static int icon_battery_4 = 0x7f0e000b;

    public static int icon_big = 0x7f0e000c;

    public static int icon_big_device_1 = 0x7f0e000d;

    public static int icon_ble_device_printicon = 0x7f0e000e;

    public static int icon_bottom_align = 0x7f0e000f;

    public static int icon_canvas_w = 0x7f0e0010;

    public static int icon_center = 0x7f0e0011;

    public static int icon_change_mohe = 0x7f0e0012;

    public static int icon_checked = 0x7f0e0013;

    public static int icon_clear = 0x7f0e0014;

    public static int icon_clear_canvas = 0x7f0e0015;

    public static int icon_clear_text = 0x7f0e0016;

    public static int icon_clockwise_45 = 0x7f0e0017;

    public static int icon_close_dialog = 0x7f0e0018;

    public static int icon_close_op = 0x7f0e0019;

    public static int icon_code_qr = 0x7f0e001a;

    public static int icon_collect = 0x7f0e001b;

    public static int icon_collect_folder = 0x7f0e001c;

    public static int icon_color = 0x7f0e001d;

    public static int icon_connect_type = 0x7f0e001e;

    public static int icon_contrast = 0x7f0e001f;

    public static int icon_customer = 0x7f0e0020;

    public static int icon_delete = 0x7f0e0021;

    public static int icon_delete_template = 0x7f0e0022;

    public static int icon_device_01 = 0x7f0e0023;

    public static int icon_device_ble = 0x7f0e0024;

    public static int icon_device_select = 0x7f0e0025;

    public static int icon_donw_v = 0x7f0e0026;

    public static int icon_down = 0x7f0e0027;

    public static int icon_draw = 0x7f0e0028;

    public static int icon_edit = 0x7f0e0029;

    public static int icon_expand = 0x7f0e002a;

    public static int icon_font_bold = 0x7f0e002b;

    public static int icon_font_bold_selected = 0x7f0e002c;

    public static int icon_font_center = 0x7f0e002d;

    public static int icon_font_center_selected = 0x7f0e002e;

    public static int icon_font_italic = 0x7f0e002f;

    public static int icon_font_italic_selected = 0x7f0e0030;

    public static int icon_font_underline = 0x7f0e0031;

    public static int icon_font_underline_selected = 0x7f0e0032;

    public static int icon_h = 0x7f0e0033;

    public static int icon_h_align = 0x7f0e0034;

    public static int icon_h_selected = 0x7f0e0035;

    public static int icon_height = 0x7f0e0036;

    public static int icon_italic = 0x7f0e0037;

    public static int icon_language = 0x7f0e0038;

    public static int icon_launcher = 0x7f0e0039;

    public static int icon_left_align = 0x7f0e003a;

    public static int icon_left_move = 0x7f0e003b;

    public static int icon_left_to_right = 0x7f0e003c;

    public static int icon_left_to_right_selected = 0x7f0e003d;

    public static int icon_light = 0x7f0e003e;

    public static int icon_load_01 = 0x7f0e003f;

    public static int icon_load_02 = 0x7f0e0040;

    public static int icon_load_03 = 0x7f0e0041;

    public static int icon_load_04 = 0x7f0e0042;

    public static int icon_local_img = 0x7f0e0043;

    public static int icon_lrmirrorimage = 0x7f0e0044;

    public static int icon_minus = 0x7f0e0045;

    public static int icon_move_bottom = 0x7f0e0046;

    public static int icon_normal_back = 0x7f0e0047;

    public static int icon_normal_bg_btn = 0x7f0e0048;

    public static int icon_placeholder = 0x7f0e0049;

    public static int icon_plus = 0x7f0e004a;

    public static int icon_qr_code = 0x7f0e004b;

    public static int icon_reduce = 0x7f0e004c;

    public static int icon_right = 0x7f0e004d;

    public static int icon_right_align = 0x7f0e004e;

    public static int icon_right_move = 0x7f0e004f;

    public static int icon_right_tip = 0x7f0e0050;

    public static int icon_roate = 0x7f0e0051;

    public static int icon_rubber = 0x7f0e0052;

    public static int icon_sale = 0x7f0e0053;

    public static int icon_scale = 0x7f0e0054;

    public static int icon_scale_gray = 0x7f0e0055;

    public static int icon_seekbar_thumb = 0x7f0e0056;

    public static int icon_select = 0x7f0e0057;

    public static int icon_selected = 0x7f0e0058;

    public static int icon_setting = 0x7f0e0059;

    public static int icon_size_paint = 0x7f0e005a;

    public static int icon_small = 0x7f0e005b;

    public static int icon_space = 0x7f0e005c;

    public static int icon_splash_logo = 0x7f0e005d;

    public static int icon_system_set = 0x7f0e005e;

    public static int icon_tdmirrorimage = 0x7f0e005f;

    public static int icon_template = 0x7f0e0060;

    public static int icon_text = 0x7f0e0061;

    public static int icon_text_h = 0x7f0e0062;

    public static int icon_text_v = 0x7f0e0063;

    public static int icon_thumb = 0x7f0e0064;

    public static int icon_tip = 0x7f0e0065;

    public static int icon_top_align = 0x7f0e0066;

    public static int icon_top_move = 0x7f0e0067;

    public static int icon_transform = 0x7f0e0068;

    public static int icon_uncheck = 0x7f0e0069;

    public static int icon_underline = 0x7f0e006a;

    public static int icon_unit = 0x7f0e006b;

    public static int icon_unselect = 0x7f0e006c;

    public static int icon_update_version = 0x7f0e006d;

    public static int icon_upload_img = 0x7f0e006e;

    public static int icon_v = 0x7f0e006f;

    public static int icon_v_align = 0x7f0e0070;

    public static int icon_v_selected = 0x7f0e0071;

    public static int icon_wifi_st = 0x7f0e0072;

    public static int icon_wifi_tip_page = 0x7f0e0073;

    public static int main_bg = 0x7f0e0074;

    public static int splash_bg = 0x7f0e0075;

    private mipmap() {}
  }

  public static final class string {
    public static int add_device = 0x7f11001b;

    public static int after_sale_service_hotline = 0x7f11001c;

    public static int after_sales_service_mailbox = 0x7f11001d;

    public static int agree = 0x7f11001e;

    public static int alarm_voltage = 0x7f11001f;

    public static int align = 0x7f110020;

    public static int alignment_compensation = 0x7f110021;

    public static int app_name = 0x7f110023;

    public static int arabic = 0x7f110026;

    public static int back_location_permission = 0x7f110027;

    public static int bar_code = 0x7f110028;

    public static int batch_input = 0x7f110029;

    public static int bind_error_retry = 0x7f11002a;

    public static int bind_success = 0x7f11002b;

    public static int binding_cartridge_id = 0x7f11002c;

    public static int ble_connect_success = 0x7f11002d;

    public static int ble_reconnect = 0x7f11002e;

    public static int ble_scan_tip = 0x7f11002f;

    public static int bluethooth = 0x7f110030;

    public static int buzzer = 0x7f110033;

    public static int camera_permission = 0x7f110034;

    public static int cancel = 0x7f110035;

    public static int cartridge_type = 0x7f110036;

    public static int cartridge_voltage = 0x7f110037;

    public static int cartridge_width = 0x7f110038;

    public static int change_cartridge = 0x7f110039;

    public static int character_arrangement = 0x7f11003a;

    public static int chinese_traditional = 0x7f11003e;

    public static int clear_empty = 0x7f110040;

    public static int collect = 0x7f110042;

    public static int collect_success = 0x7f110043;

    public static int color = 0x7f110044;

    public static int common_permission_access_media_location = 0x7f110045;

    public static int common_permission_activity_recognition_api29 = 0x7f110046;

    public static int common_permission_activity_recognition_api30 = 0x7f110047;

    public static int common_permission_alarms_reminders = 0x7f110048;

    public static int common_permission_all_file_access = 0x7f110049;

    public static int common_permission_allow_notifications = 0x7f11004a;

    public static int common_permission_allow_notifications_access = 0x7f11004b;

    public static int common_permission_apps_with_usage_access = 0x7f11004c;

    public static int common_permission_body_sensors = 0x7f11004d;

    public static int common_permission_body_sensors_background = 0x7f11004e;

    public static int common_permission_calendar = 0x7f11004f;

    public static int common_permission_call_logs = 0x7f110050;

    public static int common_permission_camera = 0x7f110051;

    public static int common_permission_colon = 0x7f110052;

    public static int common_permission_comma = 0x7f110053;

    public static int common_permission_contacts = 0x7f110054;

    public static int common_permission_display_over_other_apps = 0x7f110055;

    public static int common_permission_do_not_disturb_access = 0x7f110056;

    public static int common_permission_get_installed_apps = 0x7f110057;

    public static int common_permission_ignore_battery_optimize = 0x7f110058;

    public static int common_permission_image_and_video = 0x7f110059;

    public static int common_permission_install_unknown_apps = 0x7f11005a;

    public static int common_permission_location = 0x7f11005b;

    public static int common_permission_location_background = 0x7f11005c;

    public static int common_permission_microphone = 0x7f11005d;

    public static int common_permission_modify_system_settings = 0x7f11005e;

    public static int common_permission_music_and_audio = 0x7f11005f;

    public static int common_permission_nearby_devices = 0x7f110060;

    public static int common_permission_phone = 0x7f110061;

    public static int common_permission_picture_in_picture = 0x7f110062;

    public static int common_permission_post_notifications = 0x7f110063;

    public static int common_permission_sms = 0x7f110064;

    public static int common_permission_storage = 0x7f110065;

    public static int common_permission_unknown = 0x7f110066;

    public static int common_permission_vpn = 0x7f110067;

    public static int concentration = 0x7f110068;

    public static int connect = 0x7f110069;

    public static int connect_device_ble = 0x7f11006a;

    public static int connect_mode = 0x7f11006b;

    public static int connected = 0x7f11006c;

    public static int connecting = 0x7f11006d;

    public static int contact_cs = 0x7f11006e;

    public static int continuous_flow_interval = 0x7f11006f;

    public static int continuous_spray_times = 0x7f110070;

    public static int contrast_ratio = 0x7f110071;

    public static int count = 0x7f110072;

    public static int customer_service = 0x7f110073;

    public static int darken = 0x7f110074;

    public static int data_transfering = 0x7f110075;

    public static int data_upload_error = 0x7f110076;

    public static int data_upload_success = 0x7f110077;

    public static int decode_error_retry = 0x7f110078;

    public static int decode_initing_wait = 0x7f110079;

    public static int device_is_busy = 0x7f11007b;

    public static int device_type = 0x7f11007c;

    public static int disagree = 0x7f11007d;

    public static int disconnect = 0x7f11007e;

    public static int doc_presentation = 0x7f11007f;

    public static int double_nozzle = 0x7f110080;

    public static int downloading_font_res = 0x7f110081;

    public static int encoder = 0x7f110082;

    public static int end_value = 0x7f110083;

    public static int english = 0x7f110084;

    public static int finish = 0x7f110089;

    public static int finish_doodling = 0x7f11008a;

    public static int flash_spray_time = 0x7f11008b;

    public static int flash_spray_times = 0x7f11008c;

    public static int font = 0x7f11008d;

    public static int font_size = 0x7f11008e;

    public static int font_style = 0x7f11008f;

    public static int french = 0x7f110090;

    public static int friendly_reminder = 0x7f110091;

    public static int gallery = 0x7f110092;

    public static int german = 0x7f110093;

    public static int get_device_id_error = 0x7f110094;

    public static int get_img_font_error = 0x7f110095;

    public static int get_permission_error = 0x7f110096;

    public static int get_permission_fail = 0x7f110097;

    public static int height = 0x7f110098;

    public static int high_definition = 0x7f11009a;

    public static int high_level = 0x7f11009b;

    public static int http_server_error = 0x7f11009c;

    public static int img_clip_error = 0x7f11009e;

    public static int initial_value = 0x7f11009f;

    public static int ink_volume_adjustment = 0x7f1100a0;

    public static int inkvoltage_tip = 0x7f1100a1;

    public static int input = 0x7f1100a2;

    public static int input_batch_text = 0x7f1100a3;

    public static int input_cartridge_id = 0x7f1100a4;

    public static int input_psw = 0x7f1100a5;

    public static int input_qr_code_text = 0x7f1100a6;

    public static int input_text = 0x7f1100a7;

    public static int japanese = 0x7f1100a9;

    public static int korean = 0x7f1100aa;

    public static int language = 0x7f1100ab;

    public static int left_and_right_mirror_image = 0x7f1100ac;

    public static int left_nozzle = 0x7f1100ad;

    public static int light = 0x7f1100b7;

    public static int light_two = 0x7f1100b8;

    public static int lighten = 0x7f1100b9;

    public static int line_space = 0x7f1100ba;

    public static int line_wrap_by_word = 0x7f1100bb;

    public static int location_permission = 0x7f1100bc;

    public static int low_level = 0x7f1100bd;

    public static int media_permission = 0x7f1100d2;

    public static int my_collect = 0x7f1100f6;

    public static int next = 0x7f1100f7;

    public static int normal = 0x7f1100f8;

    public static int not_connected = 0x7f1100f9;

    public static int nozzle_selection = 0x7f1100fa;

    public static int ok = 0x7f1100fb;

    public static int ok_back = 0x7f1100fc;

    public static int one_dot = 0x7f1100fd;

    public static int operate_tip = 0x7f1100fe;

    public static int param_set = 0x7f1100ff;

    public static int password = 0x7f110100;

    public static int please_connect_device = 0x7f11010e;

    public static int please_download_font = 0x7f11010f;

    public static int portuguese = 0x7f110110;

    public static int preview = 0x7f110111;

    public static int print = 0x7f110112;

    public static int print_config_set = 0x7f110113;

    public static int print_level = 0x7f110114;

    public static int print_mode = 0x7f110115;

    public static int print_mode_key = 0x7f110116;

    public static int print_mode_move = 0x7f110117;

    public static int privacy_agreement = 0x7f110118;

    public static int privcay_tip = 0x7f110119;

    public static int pulse_width = 0x7f11011a;

    public static int qr_code = 0x7f11011b;

    public static int refresh = 0x7f11011c;

    public static int reject_get_permission = 0x7f11011d;

    public static int reset = 0x7f11011e;

    public static int resolution = 0x7f11011f;

    public static int right_nozzle = 0x7f110120;

    public static int rotation = 0x7f110121;

    public static int russian = 0x7f110122;

    public static int saturability = 0x7f110123;

    public static int save = 0x7f110124;

    public static int save_failure = 0x7f110125;

    public static int save_success = 0x7f110126;

    public static int scale = 0x7f110127;

    public static int scale_increase = 0x7f110128;

    public static int scale_reduction = 0x7f110129;

    public static int scale_two = 0x7f11012a;

    public static int searching = 0x7f11012c;

    public static int select_connect_mode = 0x7f11012d;

    public static int select_datetime = 0x7f11012e;

    public static int select_device = 0x7f11012f;

    public static int select_device_type = 0x7f110130;

    public static int select_device_wifi = 0x7f110131;

    public static int select_img = 0x7f110132;

    public static int select_language = 0x7f110133;

    public static int select_template = 0x7f110134;

    public static int select_unit = 0x7f110135;

    public static int setting = 0x7f110136;

    public static int simplified_hinese = 0x7f110137;

    public static int size = 0x7f110138;

    public static int sketching = 0x7f110139;

    public static int space = 0x7f11013a;

    public static int spanish = 0x7f11013b;

    public static int speed = 0x7f11013c;

    public static int standard = 0x7f11013d;

    public static int step_value = 0x7f11013f;

    public static int str_length = 0x7f110140;

    public static int style = 0x7f110141;

    public static int template = 0x7f110142;

    public static int template_upload_success = 0x7f110143;

    public static int template_uploading = 0x7f110144;

    public static int time = 0x7f110145;

    public static int tip = 0x7f110146;

    public static int tip_ble_connect = 0x7f110147;

    public static int tip_ble_persmission = 0x7f110148;

    public static int tip_camera_permission = 0x7f110149;

    public static int tip_canvas_no_empty = 0x7f11014a;

    public static int tip_dont_get_device_id = 0x7f11014b;

    public static int tip_download_font_res = 0x7f11014c;

    public static int tip_first = 0x7f11014d;

    public static int tip_input_text = 0x7f11014e;

    public static int tip_mohe_uesed = 0x7f11014f;

    public static int tip_moheid_not_exist = 0x7f110150;

    public static int tip_moheid_not_net = 0x7f110151;

    public static int tip_no_select_device = 0x7f110152;

    public static int tip_open_wifi = 0x7f110153;

    public static int tip_permission = 0x7f110154;

    public static int tip_photo_video_permission = 0x7f110155;

    public static int tip_remove_all_canvas = 0x7f110156;

    public static int tip_show_mohe_id = 0x7f110157;

    public static int tip_wifi_permission = 0x7f110158;

    public static int transfer_error = 0x7f110159;

    public static int unit = 0x7f110162;

    public static int ununited = 0x7f110163;

    public static int upload_img = 0x7f110164;

    public static int upper_and_lower_mirroring = 0x7f110165;

    public static int user_agreement = 0x7f110166;

    public static int version = 0x7f110167;

    public static int wifi_op_tip = 0x7f110168;

    public static int wifi_set = 0x7f110169;

    public static int wifi_set_center = 0x7f11016a;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_PrintMini = 0x7f120068;

    public static int Base_Theme_PrintMini_Black = 0x7f120069;

    public static int TabLayoutTextStyle = 0x7f120129;

    public static int Theme_PrintMini = 0x7f1201d6;

    public static int Theme_PrintMini_Black = 0x7f1201d7;

    public static int checkBoxBtn = 0x7f1202d7;

    public static int radioBtn = 0x7f1202db;

    public static int setting_icon = 0x7f1202dc;

    public static int sliderShortCut = 0x7f1202dd;

    public static int style_dialog = 0x7f1202de;

    private style() {}
  }

  public static final class styleable {
    public static int CustomSliderSeekBar_tfs_minTextSize = 0;

    public static int CustomSliderSeekBar_tfs_scaleDivisor = 1;

    public static int CustomSliderSeekBar_tfs_step = 2;

    public static int CustomSliderSeekBar_tfs_textColor = 3;

    public static int CustomSliderSeekBar_tfs_textFormat = 4;

    public static int CustomSliderSeekBar_tfs_textSize = 5;

    public static int CustomSliderSeekBar_tfs_thumbColor = 6;

    public static int CustomSliderSeekBar_tfs_thumbHeight = 7;

    public static int CustomSliderSeekBar_tfs_thumbRadius = 8;

    public static int CustomSliderSeekBar_tfs_thumbVisualOffsetX = 9;

    public static int CustomSliderSeekBar_tfs_thumbVisualOffsetY = 10;

    public static int CustomSliderSeekBar_tfs_thumbWidth = 11;

    public static int DashLineView_dashColor = 0;

    public static int DashLineView_dashGap = 1;

    public static int DashLineView_dashLength = 2;

    public static int DashLineView_dashWidth = 3;

    public static int NumberAdjustView_nav_currentValue = 0;

    public static int NumberAdjustView_nav_decimalPrecision = 1;

    public static int NumberAdjustView_nav_editable = 2;

    public static int NumberAdjustView_nav_maxValue = 3;

    public static int NumberAdjustView_nav_minValue = 4;

    public static int NumberAdjustView_nav_mode = 5;

    public static int NumberAdjustView_nav_step = 6;

    public static int RulerView_color = 0;

    public static int RulerView_lineHeight = 1;

    public static int RulerView_lineMiddleHeight = 2;

    public static int RulerView_lineWidth = 3;

    public static int RulerView_orientation = 4;

    public static int RulerView_realHeight = 5;

    public static int RulerView_realWidth = 6;

    public static int RulerView_scale = 7;

    public static int RulerView_textSize = 8;

    public static int[] CustomSliderSeekBar = new int[] {
      0x7f04037f, 0x7f040380, 0x7f040381, 0x7f040382,
      0x7f040383, 0x7f040384, 0x7f040385, 0x7f040386,
      0x7f040387, 0x7f040388, 0x7f040389, 0x7f04038a
    };

    public static int[] DashLineView = new int[] {
      0x7f040107, 0x7f040108, 0x7f040109, 0x7f04010a
    };

    public static int[] NumberAdjustView = new int[] {
      0x7f04029c, 0x7f04029d, 0x7f04029e, 0x7f04029f,
      0x7f0402a0, 0x7f0402a1, 0x7f0402a2
    };

    public static int[] RulerView = new int[] {
      0x7f0400ba, 0x7f04023d, 0x7f04023e, 0x7f040240,
      0x7f0402b4, 0x7f0402eb, 0x7f0402ec, 0x7f0402f7,
      0x7f04037d
    };

    private styleable() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140001;

    private xml() {}
  }
}
