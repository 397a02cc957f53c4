/*
 * Builds one fixed-height list row in one of two layouts and offers setters that show, hide or
 * relabel its parts. The label constructors call initViews, which lays out an icon container at
 * the left, a hidden check icon with a centred label in the middle, and a hidden hint at the
 * right. The banner constructor instead builds a coloured bar holding a left icon, a
 * SmartImageView filled from a drawable or a URL, a hidden error text, and an action text at the
 * right. Taps route to the shared IconItemListener: the left icon and the label-row container call
 * onIconClick, and the action text calls onContentClick. Each setter checks its view for null
 * because each layout creates only some of the views.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.upwidget.image.SmartImageView;
import com.unionpay.mobile.android.utils.ColorUtils;
import com.unionpay.mobile.android.utils.DensityUtils;

public final class IconLabelItemView
extends RelativeLayout {

    /**
     * The row calls one of these methods depending on which part was tapped, as wired in the
     * constructors.
     */
    public interface IconItemListener {
        void onIconClick();

        void onContentClick();
    }

	private Context context = null;
	private TextView hintView = null;
    private ImageView arrowIcon = null;
	private TextView labelView = null;
	/**
	 * Icon for the initViews container; when it is null, a default drawable from DrawableCache is
	 * used instead.
	 */
	private Drawable icon = null;
	/**
	 * Width override for the initViews icon; 0 keeps the 24 dp default.
	 */
	private int iconWidth = 0;
	/**
	 * Row height, taken from LayoutSizes.buttonHeight by both layouts and reused as the height of
	 * the label and the hint.
	 */
	private int height = 0;
    /**
     * Set to 10 dp before initViews, which pads the container by it on every side; the banner
     * constructor leaves it at 0.
     */
    private int padding = 0;
    /**
     * Assigned only by initViews, and updateDisplay hides it when it is set.
     */
    private LinearLayout container;
    /**
     * The icon placed before the label; setArrowVisibility controls it.
     */
    private ImageView checkIcon;

    /**
     * Package-private so the click listener classes in this package can read it at click time;
     * while it is null they ignore clicks.
     */
    IconItemListener listener = null;


    /**
     * Only the banner constructor creates these views. On label rows they stay null, so
     * setActionText, setActionTextColor and showError do nothing there.
     */
    private TextView contentView = null;
    private ImageView leftIcon = null;
    private SmartImageView imageView = null;
    private TextView errorView = null;

    /**
     * Action text shown on banner rows until setActionText replaces it.
     */
    private String defaultText = Languages.StringTable.defaultActionText;

    /**
     * Delegates to the private constructor; the byte argument only selects that overload.
     */
    public IconLabelItemView(final Context context, final String label, final IconItemListener listener) {
        this(context, label, listener, (byte) 0);
    }

    /**
     * Label row with a caller-supplied icon; a null img falls back to the default drawable in
     * initViews.
     */
    public IconLabelItemView(final Context context, final String label, final Drawable img, final IconItemListener listener) {
        super(context);

        this.context = context;
        this.listener = listener;

        padding = DensityUtils.dpToPx(this.context, 10);

        icon = img;
        iconWidth = 0;

        // Runs last because initViews reads context, padding, icon and iconWidth, all set above.
        initViews( label);
    }

    /**
     * Label row with the default icon, because icon stays null.
     */
    private IconLabelItemView(final Context context, final String label, final IconItemListener itemListener, byte flag) {
        super( context );

        this.context = context;
        this.listener = itemListener;

        padding = DensityUtils.dpToPx( this.context, 10 );

        initViews( label);
    }

    /**
     * Banner row: bcolor fills the bar, icon or path supplies the image, and the right-hand action
     * text starts as defaultText.
     */
    public IconLabelItemView(final Context context, final Drawable icon, final String path, final int bcolor, IconItemListener iconClickListener) {
		super(context);

		this.context = context;
        this.listener = iconClickListener;
        this.height = LayoutSizes.buttonHeight;

        int h = DensityUtils.dpToPx(this.context, 9);
        int px = DensityUtils.dpToPx(this.context, 10);

        DrawableCache drawableCache = DrawableCache.getInstance(this.context);
        // The tinted drawable becomes the left icon's image.
        Drawable dwl = drawableCache.getTintedDrawable(LayoutSizes.backgroundColor);

        // This one params object sizes both the row itself and the coloured container added below
        // it.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, height );
        setLayoutParams( rootParams );

        // This local shadows the container field, so updateDisplay() only hides the left icon on banner rows.
        RelativeLayout container = new RelativeLayout(this.context);
        container.setBackgroundColor(bcolor);
        addView(container, rootParams);

        RelativeLayout relativeLayout = new RelativeLayout( this.context );
        // The inner holder is transparent, so bcolor shows through. Its height is
        // LayoutSizes.textSizeSmall, and it is centred vertically.
        relativeLayout.setBackgroundColor( 0 );
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,
                LayoutSizes.textSizeSmall );
        relativeLayout_params.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        container.addView(relativeLayout, relativeLayout_params );

        this.leftIcon = new ImageView(context);
        this.leftIcon.setImageDrawable(dwl);
        // The hashCode id lets the image and the error text refer to the icon through RIGHT_OF.
        this.leftIcon.setId(leftIcon.hashCode());
        this.leftIcon.setPadding(px, 0, 0, 0);
        this.leftIcon.setOnClickListener( new IconClickListener(this) );
        // The left icon is 36 dp wide and 41 dp tall, with 10 dp of left padding.
        RelativeLayout.LayoutParams leftIconParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(this.context, 36), DensityUtils.dpToPx(this.context, 41));
        leftIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        leftIconParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        relativeLayout.addView(this.leftIcon, leftIconParams);

        this.imageView = new SmartImageView(this.context);
        // Both sources may apply: the drawable is set first, then setImageUrl is called with path.
        if (null != icon){
            this.imageView.setImageDrawable(icon);
        }
        if (null != path) {
            this.imageView.setImageUrl(path);
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.FILL_PARENT);
        imageViewParams.addRule(RelativeLayout.RIGHT_OF,leftIcon.getId());
        imageViewParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        relativeLayout.addView( this.imageView,imageViewParams );

        errorView = new TextView(context);
        // Starts hidden; showError reveals it and hides the image in its place.
        errorView.setVisibility(View.GONE);
        this.errorView.setTextColor(LayoutSizes.backgroundColor);
        this.errorView.setTextSize(16);
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        parms.addRule(RelativeLayout.RIGHT_OF,leftIcon.getId());
        parms.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // Added to the coloured container rather than to the inner holder, and offset by a 46 dp
        // left margin.
        parms.leftMargin = DensityUtils.dpToPx(this.context, 46);
        container.addView(this.errorView, parms);

        this.contentView = new TextView( this.context );
        this.contentView.setId(contentView.hashCode());
        this.contentView.setText(defaultText);
        this.contentView.setTextColor(LayoutSizes.backgroundColor);
        this.contentView.setTextSize(16);
        // A tap on the action text reaches onContentClick through LabelClickListener.
        this.contentView.setOnClickListener( new LabelClickListener(this) );
        RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT );
        contentViewParams.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, -1 );
        contentViewParams.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        // The action text is right-aligned, 24 dp in from the edge.
        contentViewParams.rightMargin = DensityUtils.dpToPx(this.context, 24);
        container.addView( this.contentView, contentViewParams );
	}

    /**
     * Builds the label-row layout; the caller must already have set context, padding, icon and
     * iconWidth.
     */
    private void initViews( String label) {
    	this.height = LayoutSizes.buttonHeight;

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, height );
        setLayoutParams( rootParams );
        setBackgroundColor( -1 );

        DrawableCache drawableCache = DrawableCache.getInstance( context );

        container = new LinearLayout(context);
        // A tap anywhere in the container reaches onIconClick through IconContentClickListener.
        container.setOnClickListener( new IconContentClickListener(this) );
        container.setPadding( padding, padding, padding, padding );
        container.setGravity( Gravity.CENTER_VERTICAL );

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        containerParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT, -1 );
        containerParams.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        addView( container, containerParams );

        int h = DensityUtils.dpToPx(context, 24);
        int defaultIconWidth = DensityUtils.dpToPx(context, 24);
        // Example: with iconWidth 0 the icon is 24 by 24 dp; a nonzero value replaces only the
        // width, and the height stays 24 dp.
        if (iconWidth != 0) {
            defaultIconWidth = iconWidth;
        }

        ImageView iconView = new ImageView(context);
        if (icon != null) {
            iconView.setBackgroundDrawable(icon);
        }
        else {
            Drawable wallet = drawableCache.getDrawable(1136, -1, -1);
            iconView.setBackgroundDrawable( wallet);
        }

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams( defaultIconWidth, h );
        iconParams.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        container.addView( iconView, iconParams );


        // Middle group holding the check icon then the label, laid out horizontally and centred in
        // the row through CENTER_IN_PARENT.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        layout.setId(layout.hashCode());

        // The check icon is LayoutSizes.codeBoxHeight wide and LayoutSizes.hintSize tall, with 5
        // dp before the label.
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams( LayoutSizes.codeBoxHeight, LayoutSizes.hintSize);
        ps.gravity = Gravity.CENTER_VERTICAL;
        ps.rightMargin = DensityUtils.dpToPx(context, 5);
        Drawable img = drawableCache.getDrawable( 1138, -1, -1 );
        checkIcon = new ImageView( context );
        // Starts hidden, and setArrowVisibility sets its visibility.
        checkIcon.setVisibility( View.GONE );
        checkIcon.setBackgroundDrawable( img );
        layout.addView( checkIcon, ps );

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, height );

        labelView = new TextView( context );
        labelView.setTextSize( 17 );
        labelView.setTextColor( -15066598 );
        labelView.setText( label );
        labelView.setGravity( Gravity.CENTER );
        labelView.setSingleLine( true );
        labelView.setEllipsize( TextUtils.TruncateAt.END );
        layout.addView( labelView, labelParams );

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, height );
        layoutParams.addRule( RelativeLayout.CENTER_IN_PARENT, -1 );
        addView( layout, layoutParams );

        int margin = LayoutSizes.paddingLarge;
        // The hint takes a quarter of the screen width, e.g. 270 px on a 1080 px screen, and is
        // right-aligned with a LayoutSizes.paddingLarge margin. Long text is cut in the middle.
        int textWidth = LayoutSizes.screenWidth / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( textWidth, height );
        params.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, -1 );
        params.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, -1 );
        params.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        params.rightMargin = margin;
        hintView = new TextView( context );
        hintView.setTextSize( 14 );
        hintView.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL );
        hintView.setSingleLine( true );
        hintView.setEllipsize( TextUtils.TruncateAt.MIDDLE );

    	hintView.setTextColor(ColorUtils.createColorStateList(-10705958, -5846275, -5846275, -6710887));

        if ( !TextUtils.isEmpty( null ) )
        {
            hintView.setText( null );
        }
        else
        {
            // The hint always starts GONE, and showHint or showHintText makes it visible.
            hintView.setVisibility( View.GONE );
        }
        hintView.setId( hintView.hashCode( ) );
        addView( hintView, params );
    }

    /**
     * Shows the hint and replaces its state-dependent colours from initViews with a single fixed
     * colour.
     */
    public final void showHint()
    {
        if ( hintView != null )
        {
            hintView.setVisibility( View.VISIBLE );
        	hintView.setTextColor(-7829368);
        }
    }

    /**
     * Sets the visibility of checkIcon, the icon before the label, to View.VISIBLE, INVISIBLE or
     * GONE. It does nothing on banner rows.
     */
    public final void setArrowVisibility( final int visibility )
    {
        if( checkIcon != null )
        {
        	checkIcon.setVisibility( visibility );
        }
    }

    /**
     * Takes effect only on label rows, the only rows that have a hint.
     */
    public final void setHintClickListener( OnClickListener clickListener )
    {
        if ( hintView != null )
        {
            hintView.setOnClickListener( clickListener );
        }
    }

    /**
     * Sets the hint text and shows it, keeping the colours already set, unlike showHint.
     */
    public final void showHintText( String string )
    {
        if ( hintView != null )
        {
            hintView.setVisibility( View.VISIBLE );
            hintView.setText( string );
        }
    }

    public final void hideHint()
    {
        if ( hintView != null )
        {
            hintView.setVisibility( View.GONE );
        }
    }

    public final void setActionTextColor(final int color) {
        if (contentView != null) {
            contentView.setTextColor(color);
        }
    }

    public final void setLabelText( String string )
    {
        if ( labelView != null )
        {
            labelView.setText( string );
        }
    }

    /**
     * On label rows this hides the icon container. On banner rows it hides leftIcon and gives the
     * image 24 dp of left padding.
     */
    public final void updateDisplay()
    {

        if ( container != null )
        {
            container.setVisibility( View.GONE );
        }

        if ( leftIcon != null )
        {
            leftIcon.setVisibility( View.GONE );
            if (imageView != null)
            {
                imageView.setPadding( DensityUtils.dpToPx(context, 24),0, 0, 0 );
            }
        }

    }

    public final void setActionText(final String text) {
        if (contentView != null) {
            contentView.setText(text);
        }
    }

    /**
     * Works on banner rows only and swaps the image for the error text. errorView and imageView
     * are created together, so imageView is non-null here.
     */
    public final void showError( String errorString )
    {
        if ( errorView != null )
        {
            errorView.setText( errorString );
            errorView.setVisibility( View.VISIBLE );
            imageView.setVisibility( View.GONE );
        }

    }

}
