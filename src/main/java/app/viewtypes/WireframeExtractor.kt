/*
 * Builds a wireframe snapshot of the visible window roots. captureWindow gets the roots from the
 * WindowManager, and captureWireframe turns each root into a frame. For each view, extract picks
 * the first registered extractor whose target type the view is an instance of, or falls back to a
 * generic View or ViewGroup extractor. Extractors recurse by calling back into extract, and
 * fragment types are resolved through typeResolvers. The registry is pruned and sorted lazily on
 * the next capture after any addition, so matching follows ViewOrderComparator's order. The flags,
 * location buffer, type cache and TimingState are shared object state with no synchronization.
 */
package app.viewtypes

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.extractors.DefaultViewExtractor
import app.extractors.ViewGroupExtractor
import app.model.CaptureResult
import app.model.ViewTree
import app.model.ViewTypeSpec
import app.resolvers.TypeResolver
import app.stats.TimingInfo
import app.utils.getViews
import app.utils.isDim
import app.utils.toType
import app.viewutils.id
import app.viewutils.isIgnored
import app.viewutils.toResultList
import com.cyvazo.sdk.common.datatype.MutableListObserver
import kotlin.reflect.KClass

object WireframeExtractor {

    /**
     * Set by the registry observer whenever an extractor is added. captureWireframe clears it
     * after pruning and sorting EXTRACTORS, so the sort runs once per batch of additions rather
     * than on every capture.
     */
    private var dirty: Boolean = false

    /**
     * When true, extract bypasses both the registry and the type cache, so every view goes to the
     * generic ViewGroup or View extractor.
     */
    private var skipExtraction: Boolean = false

    /**
     * skip() compares a root's exact class against these types, so subclasses of these framework
     * classes do not match.
     */
    private val POPUP_DECOR_VIEW_TYPE = "android.widget.PopupWindow\$PopupDecorView".toType
    private val POPUP_BACKGROUND_VIEW_TYPE = "android.widget.PopupWindow\$PopupBackgroundView".toType
    private val DECOR_VIEW_TYPE = "com.android.internal.policy.DecorView".toType
    private val PHONE_WINDOW_DECOR_VIEW_TYPE = "com.android.internal.policy.impl.PhoneWindow\$DecorView".toType
    private val PHONE_WINDOW_DECOR_VIEW_TYPE_ALT = "com.android.internal.policy.PhoneWindow\$DecorView".toType

    // Build-variant suffixes removed from the package name to get the app's base package
    private val APP_SUFFIX_PATTERN = "\\.(?>debug|release|alpha|beta|dev|prod)$".toRegex()

    /**
     * Reused for every getLocationOnScreen call, which overwrites both entries, so the values must
     * be read right away before another root is measured.
     */
    private val LOCATION_BUFFER = intArrayOf(0, 0)

    /**
     * Keyed by fully qualified class name. Each class is described once, the first time extract
     * reaches it through an inexact or generic match. Entries are never removed here.
     */
    private val extractorCache = hashMapOf<String, ViewTypeSpec>()

    private val defaultViewExtractor = DefaultViewExtractor()
    private val viewGroupExtractor = ViewGroupExtractor()

    private val EXTRACTORS = arrayListOf<DefaultViewExtractor>()
    /**
     * Additions must go through extractorRegistry so the observer marks the list dirty.
     * captureWireframe prunes and sorts the backing EXTRACTORS list directly.
     */
    private val extractorRegistry = MutableListObserver(EXTRACTORS, object : MutableListObserver.Observer<DefaultViewExtractor> {
        override fun onAdded(element: DefaultViewExtractor) {
            dirty = true
        }
    })

    /**
     * Consulted in order by identifyFragmentType.
     */
    private val typeResolvers = arrayListOf<TypeResolver>()

    /**
     * Every addition here sets dirty, so the first capture prunes and sorts the whole list before
     * any view is matched.
     */
    init {
        extractorRegistry += TextViewShader()
        extractorRegistry += ViewAnimatorMatcher()
        extractorRegistry += ContentLoadingProgressBarMatcher()
        extractorRegistry += DatePickerMapper()
        extractorRegistry += ShapeableImageViewMapper()
        extractorRegistry += DecorViewMatcher()
        extractorRegistry += PercentFrameLayoutMatcher()
        extractorRegistry += ViewGroupShader()
        extractorRegistry += SearchViewMatcher()
        extractorRegistry += MaterialCheckBoxMatcher()
        extractorRegistry += TableRowMatcher()
        extractorRegistry += HorizontalBarChartMatcher()
        extractorRegistry += BarChartMatcher()
        extractorRegistry += BarLineChartMapper()
        extractorRegistry += BarChartCanvasMatcher()
        extractorRegistry += GridViewMatcher()
        extractorRegistry += LineChartShader()
        extractorRegistry += TextInputTimePickerViewMatcher()
        extractorRegistry += ViewPagerShader()
        extractorRegistry += DayPickerViewPagerMatcher()
        extractorRegistry += ChartShader()
        extractorRegistry += ChipMatcher()
        extractorRegistry += ChipGroupMatcher()
        extractorRegistry += FlowLayoutMapper()
        extractorRegistry += CheckboxShader()
        extractorRegistry += ActionBarContextViewMatcher()
        extractorRegistry += SearchAutoCompleteMapper()
        extractorRegistry += AutoCompleteTextViewMatcher2()
        extractorRegistry += AutoCompleteTextViewMatcher()
        extractorRegistry += ActionBarContainerMatcher()
        extractorRegistry += BottomNavigationItemViewMatcher()
        extractorRegistry += BaselineLayoutMapper()
        extractorRegistry += FlexboxLayoutMatcher()
        extractorRegistry += CircleImageViewMapper()
        extractorRegistry += BottomNavigationMenuViewMapper()
        extractorRegistry += ActionBarOverlayLayoutMatcher()
        extractorRegistry += MenuDropDownListViewMatcher()
        extractorRegistry += ListMenuItemViewMatcher()
        extractorRegistry += AppCompatCheckBoxMapper()
        extractorRegistry += CheckBoxMapper()
        extractorRegistry += AppBarLayoutMatcher()
        extractorRegistry += SnackbarContentLayoutMatcher()
        extractorRegistry += SnackbarLayoutMapper()
        extractorRegistry += FloatingActionButtonMatcher()
        extractorRegistry += PreferenceImageViewMatcher()
        extractorRegistry += DialogTitleMapper()
        extractorRegistry += ToolbarShader()
        extractorRegistry += DrawerLayoutShader()
        extractorRegistry += ScrollViewShader()
        extractorRegistry += HorizontalScrollViewShader()
        extractorRegistry += NestedScrollViewShader()
        extractorRegistry += OverflowMenuButtonMatcher()
        extractorRegistry += ActionBarShader()
        extractorRegistry += ListPopupWindowMatcher()
        extractorRegistry += ListViewMatcher()
        extractorRegistry += AlertDialogLayoutMatcher()
        extractorRegistry += PopupBackgroundViewMapper()
        extractorRegistry += AppCompatCheckedTextViewMatcher()
        extractorRegistry += CheckedTextViewMatcher()
        extractorRegistry += NavigationMenuViewMatcher()
        extractorRegistry += NavigationMenuItemViewMatcher()
        extractorRegistry += NavigationViewMapper()
        extractorRegistry += ScrimInsetsFrameLayoutMapper()
        extractorRegistry += ActionMenuItemViewMapper()
        extractorRegistry += SwipeRefreshLayoutMatcher()
        extractorRegistry += CardViewMatcher()
        extractorRegistry += PopupDecorViewMatcher()
        extractorRegistry += ActionMenuViewMatcher()
        extractorRegistry += LinearLayoutCompatMatcher()
        extractorRegistry += ActionMenuViewMapper()
        extractorRegistry += TabViewMapper()
        extractorRegistry += TabLayoutExtractor()
        extractorRegistry += ViewPager2Matcher2()
        extractorRegistry += RatingBarMatcher()
        extractorRegistry += RatingBarMapper()
        extractorRegistry += SwitchMaterialMatcher()
        extractorRegistry += MaterialButtonMapper()
        extractorRegistry += AppCompatButtonMapper()
        extractorRegistry += MaterialRadioButtonMatcher()
        extractorRegistry += AppCompatRadioButtonMatcher()
        extractorRegistry += RadioButtonMatcher()
        extractorRegistry += MaterialTextViewMapper()
        extractorRegistry += NumberPickerShader()
        extractorRegistry += AppCompatSeekBarMapper()
        extractorRegistry += SeekBarMapper()
        extractorRegistry += RadioGroupMatcher()
        extractorRegistry += NumericTextViewMatcher()
        extractorRegistry += AppCompatToggleButtonMapper()
        extractorRegistry += ToggleButtonMapper()
        extractorRegistry += ProgressBarShader()
        extractorRegistry += MenuButtonBaseMatcher()
        extractorRegistry += AppCompatImageButtonMapper()
        extractorRegistry += ImageButtonMapper()
        extractorRegistry += TextInputEditTextMatcher()
        extractorRegistry += AppCompatEditTextMatcher()
        extractorRegistry += AppCompatTextViewMatcher()
        extractorRegistry += ToastMapper()
        extractorRegistry += CoordinatorLayoutMatcher()
        extractorRegistry += DrawerLayoutMapper()
        extractorRegistry += ViewPager2Matcher()
        extractorRegistry += RecyclerViewMatcher()
        extractorRegistry += AndroidComposeViewMapper()
        extractorRegistry += ComposeViewMatcher()
        extractorRegistry += SpinnerMatcher()
        extractorRegistry += ButtonBarLayoutMatcher()
        extractorRegistry += AlertDialogLayoutMatcher2()
        extractorRegistry += ActionBarMapper()
        extractorRegistry += FitWindowsFrameLayoutMatcher()
        extractorRegistry += FitWindowsLinearLayoutMapper()
        extractorRegistry += FragmentContainerViewMapper()
        extractorRegistry += ImageViewShader()
        extractorRegistry += DecorViewMatcher2()
        extractorRegistry += ConstraintLayoutMapper()
        extractorRegistry += TableLayoutMatcher()
        extractorRegistry += RelativeLayoutMatcher()
        extractorRegistry += FrameLayoutMatcher()
        extractorRegistry += LinearLayoutMapper()
        extractorRegistry += WebViewShader()
        extractorRegistry += SurfaceViewShader()
        extractorRegistry += TextureViewShader()
        extractorRegistry += ViewPagerMapper()
        extractorRegistry += ViewPagerMatcher()
        extractorRegistry += SurfaceViewMatcher()
        extractorRegistry += TextureViewMapper()
        extractorRegistry += VideoViewMatcher()
        extractorRegistry += WebViewMapper()
        extractorRegistry += CalendarViewMapper()
        extractorRegistry += NestedScrollViewMapper()
        extractorRegistry += MapViewMatcher()
        extractorRegistry += ViewGroupMapper()
        extractorRegistry += EditTextMatcher()
        extractorRegistry += ScrollingViewMatcher()
        extractorRegistry += AbsSeekBarMapper()
        extractorRegistry += ProgressBarMapper()
        extractorRegistry += SwitchCompatMapper()
        extractorRegistry += SwitchMapper()
        extractorRegistry += CompoundButtonMatcher()
        extractorRegistry += ButtonMatcher()
        extractorRegistry += TextViewMatcher()
        extractorRegistry += ImageViewMapper2()
        extractorRegistry += HorizontalScrollViewMapper()

        typeResolvers += SupportMapFragmentMatcher()
    }

    /**
     * Captures every root view that getViews reports for the WindowManager.
     */
    fun captureWindow(context: Context): CaptureResult {
        val windowManager = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        return captureWireframe(
            context,
            windowManager.getViews()
        )
    }

    /**
     * Produces one ViewTree node with one frame per accepted root, in the order of views, together
     * with timing figures. Roots that are hidden, fully transparent or rejected by skip() add no
     * frame and do not widen the node's bounds.
     */
    fun captureWireframe(
        context: Context,
        views: List<View>,
    ): CaptureResult {
        // Pruning happens before matching, so extractors with a null target type never reach the
        // loop in extract.
        if (dirty) {
            dirty = false
            EXTRACTORS.removeAll { it.getTargetType() == null }
            if (EXTRACTORS.size > 1) {
                EXTRACTORS.sortWith(ViewOrderComparator())
            }
        }
        val wireframe = arrayListOf<ViewTree.Node.Frame>()
        val dimBounds = Rect()
        // Every TimingState figure is zeroed before the capture. lastUpdateNanos is then filled in
        // by the finally block below.
        TimingState.lastUpdateNanos = 0L
        TimingState.lastFrameNanos = 0L
        TimingState.frameCount = 0
        TimingState.startNanos = 0L
        TimingState.sampleCount = 0
        TimingState.scale = 0.0f
        TimingState.minSize = 0
        TimingState.maxSize = 0
        var start = System.nanoTime()

        // The finally block records the elapsed time even if an extractor throws. The exception
        // still propagates, so no result is returned in that case.
        try {
            views.forEach { root ->
                if (root.visibility == View.VISIBLE && root.alpha != 0.0f && !root.skip()) {
                    // Any layout params other than WindowManager.LayoutParams give null, which
                    // skips the dim handling.
                    val params = root.layoutParams as? WindowManager.LayoutParams?
                    val overlays = arrayListOf<ViewTree.Node.Frame.Component.ColorPiece>()
                    LOCATION_BUFFER.apply { root.getLocationOnScreen(this@apply) }
                    // Gives screen coordinates. For example, a 1080x200 root whose top-left is at
                    // (0, 63) gives Rect(0, 63, 1080, 263).
                    val bounds = Rect(0, 0, root.width, root.height).apply { offset(LOCATION_BUFFER[0], LOCATION_BUFFER[1]) }
                    var uiBounds = bounds
                    // At this point dimBounds is the union of the roots already captured, so the
                    // black overlay at dimAmount covers the windows behind this one. Copying the
                    // Rect keeps later unions from changing the overlay.
                    if (params != null && params.isDim) {
                        val dimAmount = params.dimAmount
                        overlays += ViewTree.Node.Frame.Component.ColorPiece(Color.BLACK,
                            dimAmount,
                            null,
                            Rect(dimBounds),
                            dimValueIsSoftLimit = dimAmount == 1.0f)
                        // The frame then spans from the origin to the far corner of the earlier
                        // windows, whatever the dimming window's own size. For example, earlier
                        // roots reaching (1080, 2400) make this frame Rect(0, 0, 1080, 2400).
                        uiBounds = Rect(
                            0,
                            0,
                            dimBounds.right,
                            dimBounds.bottom
                        )
                    }
                    // The root's own bounds serve as both parent and clip bounds, with no scaling.
                    // Descendants are reached through the chosen extractor's calls back into
                    // extract.
                    val ui = extract(
                        root,
                        bounds,
                        bounds,
                        1.0f,
                        1.0f
                    )
                    wireframe += ViewTree.Node.Frame(
                        id = root.id(),
                        bounds = uiBounds,
                        overlays = overlays.toResultList(),
                        components = listOf(ui),
                        extraInfo = ViewCategories.categoryOf(root)
                    )
                    // The union is taken after the frame is built, so a window's overlay only
                    // covers roots earlier in views. The final union becomes the node's bounds.
                    dimBounds.union(uiBounds)
                }
            }
        } finally {
            TimingState.lastUpdateNanos = System.nanoTime() - start
        }

        val timestamp = System.currentTimeMillis()

        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        // The display rotation values 1, 2 and 3 stand for 90, 180 and 270 degrees. Both 0 and any
        // other value map to PORTRAIT.
        val orientation = when (rotation) {
            1 -> ViewTree.Node.Orientation.LANDSCAPE
            2 -> ViewTree.Node.Orientation.PORTRAIT_REVERSED
            3 -> ViewTree.Node.Orientation.LANDSCAPE_REVERSED
            else -> ViewTree.Node.Orientation.PORTRAIT
        }

        // A single node with the fixed id "1", stamped with the wall-clock time after extraction.
        val snapshot = ViewTree(
            listOf(
                ViewTree.Node(
                    "1",
                    timestamp,
                    dimBounds,
                    orientation,
                    ViewTree.Node.CaptureSource.DEVICE,
                    wireframe
                )
            )
        )

        // Nanosecond figures become milliseconds, so 2,500,000 ns gives 2.5. scale is divided by
        // the same factor.
        return CaptureResult(
            snapshot,
            TimingInfo(
                lastUpdateMs = TimingState.lastUpdateNanos / 1e6f,
                lastFrameMs = TimingState.lastFrameNanos / 1e6f,
                frameCount = TimingState.frameCount,
                startMs = TimingState.startNanos / 1e6f,
                sampleCount = TimingState.sampleCount,
                scale = TimingState.scale / 1e6f,
                minSize = TimingState.minSize,
                maxSize = TimingState.maxSize
            )
        )
    }

    /**
     * Chooses the extractor for one view and delegates to it. It passes itself, so the chosen
     * extractor can recurse into children with the same lookup, and passes identifyFragmentType as
     * the type resolver.
     */
    private fun extract(
        view: View,
        parentBounds: Rect,
        clipBounds: Rect,
        scaleX: Float,
        scaleY: Float,
    ): ViewTree.Node.Frame.Component {

        var extractor: DefaultViewExtractor? = null

        // Linear scan in the registry's current order, where the first instance match wins. A more
        // specific type must therefore sort ahead of its supertypes to be used at all.
        if (!skipExtraction) {
            for (registeredExtractor in extractorRegistry) {
                val type = registeredExtractor.getTargetType()
                if (type != null && type.isInstance(view)) {
                    extractor = registeredExtractor
                    break
                }
            }
        }

        // An unmatched view falls back according to whether it can hold children.
        extractor = extractor ?: if (view is ViewGroup) viewGroupExtractor else defaultViewExtractor

        // Remembers view classes that only a generic extractor handles
        if (view::class != extractor.getTargetType() && !skipExtraction &&
            ((extractor::class != DefaultViewExtractor::class && view::class != View::class) ||
                extractor::class == ViewGroupExtractor::class)
        ) {
            // Reached when the view's exact class differs from the extractor's target type and
            // extraction is not skipped. One more condition must hold: either the extractor is not
            // exactly DefaultViewExtractor and the view is not a plain View, or the fallback
            // ViewGroupExtractor was used. A custom subclass of a registered target type is one
            // such case.
            val viewType = view.javaClass.name
            if (!extractorCache.containsKey(viewType)) {
                val appPackage = view.context.packageName
                // Strips one trailing build-variant segment, so com.example.app.debug becomes
                // com.example.app. Because the pattern is anchored at the end, only a final
                // segment is removed.
                val basePackage = appPackage.replace(APP_SUFFIX_PATTERN, "")
                val parentTypes = arrayListOf<String>()
                var superclass: Class<*>? = view::class.java
                // Walks upward from the immediate superclass and stops before java.lang.Object.
                // For example, a direct subclass of FrameLayout yields FrameLayout, ViewGroup,
                // View.
                while (true) {
                    superclass = superclass?.superclass
                    if (superclass == null || superclass == Any::class.java) {
                        break
                    }
                    parentTypes += superclass.name
                }
                // The third value comes from a plain string-prefix test of the class name against
                // the base package.
                extractorCache[viewType] = ViewTypeSpec(
                    viewType,
                    parentTypes,
                    viewType.startsWith(basePackage)
                )
            }
        }

        return extractor.extract(
            view,
            parentBounds,
            clipBounds,
            scaleX,
            scaleY,
            extractor = ::extract,
            typeResolver = ::identifyFragmentType
        )
    }

    /**
     * Returns the first non-null type any resolver gives, or null when none recognises the class.
     */
    private fun identifyFragmentType(fragmentRef: KClass<*>): ViewTree.Node.Frame.Component.Type? {
        for (resolver in typeResolvers) {
            val type = resolver.identifyFragmentType(fragmentRef)
            if (type != null) return type
        }
        return null
    }

    /**
     * Decides whether a whole window root is left out. For known wrapper classes it asks isIgnored
     * of the view holding the window's content rather than of the root itself.
     */
    private fun View.skip(): Boolean {
        when (this) {
            is ViewGroup -> {
                when (this::class) {
                    // A popup's content sits under its decor view, sometimes wrapped in a
                    // PopupBackgroundView, and the check goes to whichever child holds it. A popup
                    // with no ViewGroup first child, or with an empty background view, is kept.
                    POPUP_DECOR_VIEW_TYPE -> {
                        return (getChildAt(0) as? ViewGroup?)?.let {
                            if (it::class == POPUP_BACKGROUND_VIEW_TYPE) {
                                when (val child = it.getChildAt(0)) {
                                    null -> false
                                    else -> child.isIgnored()
                                }
                            } else {
                                it.isIgnored()
                            }
                        } ?: false
                    }
                    // Activity and dialog decor views are judged by their android.R.id.content
                    // container. If that container is not found, the window is kept.
                    DECOR_VIEW_TYPE,
                    PHONE_WINDOW_DECOR_VIEW_TYPE,
                    PHONE_WINDOW_DECOR_VIEW_TYPE_ALT -> {
                        return findViewById<View>(android.R.id.content)?.let { it.isIgnored() } ?: false
                    }
                    else -> {
                        // Any other root is judged by its own ignore flag.
                        return isIgnored()
                    }
                }
            }
            else -> {
                return isIgnored()
            }
        }
    }


}
