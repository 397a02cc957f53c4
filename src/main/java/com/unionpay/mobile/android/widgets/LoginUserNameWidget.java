/*
 * Login user-name input. isValid passes outright when skipValidation is set; otherwise the text
 * must fully match the inherited regex when one is given, or else be 1 to 64 characters long.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;

import org.json.JSONObject;

public final class LoginUserNameWidget extends InputWidget {
    public LoginUserNameWidget( Context context, int index, JSONObject selectProtocol, String info )
    {
        super( context, index, selectProtocol, info );
    }

    @Override
    public final boolean isValid( )
    {
        boolean isValid = skipValidation;
        if ( !isValid )
        {
            String tempStr = "";
            // A null text is treated as empty, so it fails the length fallback.
            if ( getInputText( ) != null )
            {
                tempStr = getInputText( );
            }
            if ( regex != null && regex.length( ) > 0 )
            {
                isValid = tempStr.matches( regex );
            }
            else
            {
                isValid = ( tempStr.length( ) > 0 && tempStr.length( ) <= 64 );
            }
        }
        return isValid;
    }

    @Override
    protected final String getKeyName( )
    {
        return "login_user";
    }
}
