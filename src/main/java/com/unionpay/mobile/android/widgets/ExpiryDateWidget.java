/*
 * Builds a four-character expiry-date input, entered as two month digits then two year digits,
 * with a tappable icon beside the field, and rejects dates already past. The constructor caps
 * input at four characters, attaches the icon, and reads the title from the protocol's "name" key.
 * A click on the icon goes through ExpiryDateClickListener to whatever WidgetSelectListener
 * setSelectListener installs later. isValid reads the trimmed text from getInputText and compares
 * its month and two-digit year with the current calendar.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.utils.JsonUtils;

import java.util.Calendar;

import org.json.JSONObject;

public final class ExpiryDateWidget extends InputWidget {
    private ImageView iconView = null;
    WidgetSelectListener listener = null;
    private String title = "";

    public ExpiryDateWidget( Context context, int index, JSONObject selectProtocol, String info )
    {
        super( context, index, selectProtocol, info );

        inputView.setInputFilter(new InputFilter.LengthFilter( 4 ) );
        // The value 2 matches InputType.TYPE_CLASS_NUMBER, so a numeric keyboard is requested.
        inputView.setInputType( 2 );

        Drawable triangle = DrawableCache.getInstance( mContext ).getDrawable(
                1115, -1, -1 );
        iconView = new ImageView( getContext( ) );
        iconView.setId( iconView.hashCode( ) );
        iconView.setBackgroundDrawable( triangle );
        iconView.setPadding( ThemeSizes.marginTiny, ThemeSizes.marginTiny, ThemeSizes.marginTiny,
                ThemeSizes.marginTiny );
        iconView.setOnClickListener( new ExpiryDateClickListener( this ) );
        int triangleWidth = DensityUtils.dpToPx( mContext, 25 );
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams( triangleWidth,
                triangleWidth );
        inputView.addExtraView( iconView, iconParams );
        // Left null so icon taps do nothing until setSelectListener is called.
        listener = null;

        title = JsonUtils.getString( selectProtocol, "name" );
    }

	@Override
	public final String getInputText()
	{
		return inputView.getText().trim();
	}

	public final void setSelectListener( WidgetSelectListener selectListener )
    {
        listener = selectListener;
    }

    @Override
    public final boolean isValid( )
    {
        boolean isValid = false;
        String expiryDateString = getInputText( );

        if ( 4 == expiryDateString.length( ) )
        {
            // Example: "0527" gives month 5 and year 27; only the length is checked beforehand, so
            // non-digit text makes parseInt throw.
            int month = Integer.parseInt( expiryDateString.substring( 0, 2 ) );
            int year = Integer.parseInt( expiryDateString.substring( 2 ) );

            int currentMonth, currentYear;
            // The four-digit year keeps its last two digits to match the entered year, and
            // Calendar.MONTH counts from 0, hence the added 1.
            currentYear = Calendar.getInstance( ).get( Calendar.YEAR ) % 100;
            currentMonth = Calendar.getInstance( ).get( Calendar.MONTH ) + 1;

            // The current month itself still passes: with current month 5 of year 27, "0527" is
            // valid, "0427" is not, and "1330" fails on the month range alone.
            isValid = ( month > 0 && month <= 12 && ( year > currentYear || ( year == currentYear && month >= currentMonth ) ) );
        }

        return isValid;
    }

    @Override
    protected final String getKeyName( )
    {
        // Key suffix this widget supplies to its InputWidget base.
        return "_select_availdata";
    }

}
