/*
 * Holds the integer identifiers of the Leanback style resources as static final constants, grouped
 * by name prefix into text appearances, themes and widget styles. Other code reads these fields
 * and passes the numbers to Android resource and theme calls, which resolve them against the app's
 * compiled resource table. The numbers carry no meaning outside that table. The class holds no
 * state beyond the constants, needs no call order and cannot be instantiated. Values rise down the
 * whole list but skip ahead between groups.
 */
package androidx.leanback;

/**
 * Declared final with only static members, so there is nothing to subclass or override; every
 * field is read directly as R$style.NAME.
 */
public final class R$style {
    /**
     * Within a run, neighbouring entries differ by exactly one, as here 2131952033 to 2131952034
     * for the next field; because names and values keep the same ascending order, a duplicate or
     * misplaced ID stands out when the list is edited.
     */
    public static final int TextAppearance_Leanback = 2131952033;
    public static final int TextAppearance_Leanback_DetailsActionButton = 2131952034;
    public static final int TextAppearance_Leanback_DetailsDescriptionBody = 2131952035;
    public static final int TextAppearance_Leanback_DetailsDescriptionSubtitle = 2131952036;
    public static final int TextAppearance_Leanback_DetailsDescriptionTitle = 2131952037;
    public static final int TextAppearance_Leanback_ErrorMessage = 2131952038;
    public static final int TextAppearance_Leanback_Header = 2131952039;
    public static final int TextAppearance_Leanback_Header_Section = 2131952040;
    public static final int TextAppearance_Leanback_ImageCardView = 2131952041;
    public static final int TextAppearance_Leanback_ImageCardView_Content = 2131952042;
    public static final int TextAppearance_Leanback_ImageCardView_Title = 2131952043;
    public static final int TextAppearance_Leanback_PlaybackControlLabel = 2131952044;
    public static final int TextAppearance_Leanback_PlaybackControlsTime = 2131952045;
    public static final int TextAppearance_Leanback_PlaybackMediaItemDuration = 2131952046;
    public static final int TextAppearance_Leanback_PlaybackMediaItemName = 2131952047;
    public static final int TextAppearance_Leanback_PlaybackMediaItemNumber = 2131952048;
    public static final int TextAppearance_Leanback_PlaybackMediaListHeaderTitle = 2131952049;
    public static final int TextAppearance_Leanback_Row_Header = 2131952050;
    public static final int TextAppearance_Leanback_Row_Header_Description = 2131952051;
    public static final int TextAppearance_Leanback_Row_HoverCardDescription = 2131952052;
    public static final int TextAppearance_Leanback_Row_HoverCardTitle = 2131952053;
    /**
     * Unlike its neighbours this field has no initializer and is assigned in the static block
     * below, so it is a blank final rather than a compile-time constant. Other classes read it
     * from this class at run time instead of copying the number into their own bytecode, and it
     * cannot be used as a switch case label or an annotation value. It must be assigned exactly
     * once before class initialization ends, or compilation fails.
     */
    public static final int TextAppearance_Leanback_SearchTextEdit;

    static {
        // Runs when the class is first initialized. The fields declared after this block still
        // hold their values regardless of the textual order, because their constant initializers
        // are fixed by the compiler, not by this block.
        TextAppearance_Leanback_SearchTextEdit = 2131952054;
    }
    /**
     * The text appearance run ends at TextAppearance_LeanbackBase. The next field jumps from
     * 2131952056 to 2131952093, a gap of 37, so an ID must never be derived by adding an offset to
     * another field across groups.
     */
    public static final int TextAppearance_Leanback_Title = 2131952055;
    public static final int TextAppearance_LeanbackBase = 2131952056;
    /**
     * The Theme_AppCompat_ entries here and the Theme_ entries that follow have the same suffixes
     * in the same order, eleven each. Because both runs are contiguous, each pair sits 25 apart,
     * for example 2131952093 here and 2131952118 for Theme_Leanback. That spacing only holds while
     * the two sets keep matching entries.
     */
    public static final int Theme_AppCompat_Leanback = 2131952093;
    public static final int Theme_AppCompat_Leanback_Browse = 2131952094;
    public static final int Theme_AppCompat_Leanback_Details = 2131952095;
    public static final int Theme_AppCompat_Leanback_Details_NoSharedElementTransition = 2131952096;
    public static final int Theme_AppCompat_Leanback_GuidedStep = 2131952097;
    public static final int Theme_AppCompat_Leanback_GuidedStep_Half = 2131952098;
    public static final int Theme_AppCompat_Leanback_GuidedStep_HalfBase = 2131952099;
    public static final int Theme_AppCompat_Leanback_GuidedStepBase = 2131952100;
    public static final int Theme_AppCompat_Leanback_Onboarding = 2131952101;
    public static final int Theme_AppCompat_Leanback_VerticalGrid = 2131952102;
    public static final int Theme_AppCompat_LeanbackBase = 2131952103;
    /**
     * Another jump, from 2131952103 for the previous field to 2131952118 here, a step of 15
     * instead of one.
     */
    public static final int Theme_Leanback = 2131952118;
    public static final int Theme_Leanback_Browse = 2131952119;
    public static final int Theme_Leanback_Details = 2131952120;
    public static final int Theme_Leanback_Details_NoSharedElementTransition = 2131952121;
    public static final int Theme_Leanback_GuidedStep = 2131952122;
    public static final int Theme_Leanback_GuidedStep_Half = 2131952123;
    public static final int Theme_Leanback_GuidedStep_HalfBase = 2131952124;
    public static final int Theme_Leanback_GuidedStepBase = 2131952125;
    public static final int Theme_Leanback_Onboarding = 2131952126;
    public static final int Theme_Leanback_VerticalGrid = 2131952127;
    public static final int Theme_LeanbackBase = 2131952128;
    /**
     * The widget style run starts after the largest gap, from 2131952128 to 2131952323. It runs
     * without a break to Widget_LeanbackBase at 2131952402, so its entries cover 80 consecutive
     * values.
     */
    public static final int Widget_Leanback = 2131952323;
    public static final int Widget_Leanback_BaseCardViewStyle = 2131952324;
    public static final int Widget_Leanback_DetailsActionButtonStyle = 2131952325;
    public static final int Widget_Leanback_DetailsActionButtonStyleBase = 2131952326;
    public static final int Widget_Leanback_DetailsDescriptionBodyStyle = 2131952327;
    public static final int Widget_Leanback_DetailsDescriptionSubtitleStyle = 2131952328;
    public static final int Widget_Leanback_DetailsDescriptionTitleStyle = 2131952329;
    public static final int Widget_Leanback_ErrorMessageStyle = 2131952330;
    public static final int Widget_Leanback_GridItems = 2131952331;
    public static final int Widget_Leanback_GridItems_VerticalGridView = 2131952332;
    public static final int Widget_Leanback_GuidanceBreadcrumbStyle = 2131952333;
    public static final int Widget_Leanback_GuidanceContainerStyle = 2131952334;
    public static final int Widget_Leanback_GuidanceDescriptionStyle = 2131952335;
    public static final int Widget_Leanback_GuidanceIconStyle = 2131952336;
    public static final int Widget_Leanback_GuidanceTitleStyle = 2131952337;
    public static final int Widget_Leanback_GuidedActionItemCheckmarkStyle = 2131952338;
    public static final int Widget_Leanback_GuidedActionItemChevronStyle = 2131952339;
    public static final int Widget_Leanback_GuidedActionItemContainerStyle = 2131952340;
    public static final int Widget_Leanback_GuidedActionItemContentStyle = 2131952341;
    public static final int Widget_Leanback_GuidedActionItemDescriptionStyle = 2131952342;
    public static final int Widget_Leanback_GuidedActionItemIconStyle = 2131952343;
    public static final int Widget_Leanback_GuidedActionItemTitleStyle = 2131952344;
    public static final int Widget_Leanback_GuidedActionsContainerStyle = 2131952345;
    public static final int Widget_Leanback_GuidedActionsListStyle = 2131952346;
    public static final int Widget_Leanback_GuidedActionsSelectorStyle = 2131952347;
    public static final int Widget_Leanback_GuidedButtonActionsListStyle = 2131952348;
    public static final int Widget_Leanback_GuidedSubActionsListStyle = 2131952349;
    public static final int Widget_Leanback_Header = 2131952350;
    public static final int Widget_Leanback_Header_Section = 2131952351;
    public static final int Widget_Leanback_Headers = 2131952352;
    public static final int Widget_Leanback_Headers_VerticalGridView = 2131952353;
    public static final int Widget_Leanback_ImageCardView = 2131952354;
    public static final int Widget_Leanback_ImageCardView_BadgeStyle = 2131952355;
    public static final int Widget_Leanback_ImageCardView_ContentStyle = 2131952356;
    public static final int Widget_Leanback_ImageCardView_ImageStyle = 2131952357;
    public static final int Widget_Leanback_ImageCardView_InfoAreaStyle = 2131952358;
    public static final int Widget_Leanback_ImageCardView_TitleStyle = 2131952359;
    public static final int Widget_Leanback_ImageCardViewStyle = 2131952360;
    public static final int Widget_Leanback_OnboardingDescriptionStyle = 2131952361;
    public static final int Widget_Leanback_OnboardingHeaderStyle = 2131952362;
    public static final int Widget_Leanback_OnboardingLogoStyle = 2131952363;
    public static final int Widget_Leanback_OnboardingMainIconStyle = 2131952364;
    public static final int Widget_Leanback_OnboardingNavigatorContainerStyle = 2131952365;
    public static final int Widget_Leanback_OnboardingPageIndicatorStyle = 2131952366;
    public static final int Widget_Leanback_OnboardingStartButtonStyle = 2131952367;
    public static final int Widget_Leanback_OnboardingStartButtonStyleBase = 2131952368;
    public static final int Widget_Leanback_OnboardingTitleStyle = 2131952369;
    /**
     * The underscore-separated names mirror dotted Android style names, with each dot replaced by
     * an underscore. The date, pin and time picker entries therefore read as children of this
     * PickerStyle entry.
     */
    public static final int Widget_Leanback_PickerStyle = 2131952370;
    public static final int Widget_Leanback_PickerStyle_DatePickerStyle = 2131952371;
    public static final int Widget_Leanback_PickerStyle_PinPickerStyle = 2131952372;
    public static final int Widget_Leanback_PickerStyle_TimePickerStyle = 2131952373;
    public static final int Widget_Leanback_PlaybackControlLabelStyle = 2131952374;
    public static final int Widget_Leanback_PlaybackControlsActionIconsStyle = 2131952375;
    public static final int Widget_Leanback_PlaybackControlsButtonStyle = 2131952376;
    public static final int Widget_Leanback_PlaybackControlsTimeStyle = 2131952377;
    public static final int Widget_Leanback_PlaybackMediaItemDetailsStyle = 2131952378;
    public static final int Widget_Leanback_PlaybackMediaItemDurationStyle = 2131952379;
    public static final int Widget_Leanback_PlaybackMediaItemNameStyle = 2131952380;
    public static final int Widget_Leanback_PlaybackMediaItemNumberStyle = 2131952381;
    public static final int Widget_Leanback_PlaybackMediaItemNumberViewFlipperStyle = 2131952382;
    public static final int Widget_Leanback_PlaybackMediaItemRowStyle = 2131952383;
    public static final int Widget_Leanback_PlaybackMediaItemSeparatorStyle = 2131952384;
    public static final int Widget_Leanback_PlaybackMediaListHeaderStyle = 2131952385;
    public static final int Widget_Leanback_PlaybackMediaListHeaderTitleStyle = 2131952386;
    public static final int Widget_Leanback_PlaybackRow = 2131952387;
    public static final int Widget_Leanback_Row = 2131952388;
    public static final int Widget_Leanback_Row_Header = 2131952389;
    public static final int Widget_Leanback_Row_Header_Description = 2131952390;
    public static final int Widget_Leanback_Row_HeaderDock = 2131952391;
    public static final int Widget_Leanback_Row_HorizontalGridView = 2131952392;
    public static final int Widget_Leanback_Row_HoverCardDescription = 2131952393;
    public static final int Widget_Leanback_Row_HoverCardTitle = 2131952394;
    public static final int Widget_Leanback_Rows = 2131952395;
    public static final int Widget_Leanback_Rows_VerticalGridView = 2131952396;
    public static final int Widget_Leanback_SearchOrbViewStyle = 2131952397;
    public static final int Widget_Leanback_Title = 2131952398;
    public static final int Widget_Leanback_Title_Icon = 2131952399;
    public static final int Widget_Leanback_Title_Text = 2131952400;
    public static final int Widget_Leanback_TitleView = 2131952401;
    /**
     * Highest value in the class. These constants must match the resource table the app is
     * packaged with, so changing a number by hand makes a lookup resolve to another style or to
     * none.
     */
    public static final int Widget_LeanbackBase = 2131952402;
    /**
     * Private and empty, so no instance can be created from outside; all access goes through the
     * static fields.
     */
    private R$style() {
    }
}
