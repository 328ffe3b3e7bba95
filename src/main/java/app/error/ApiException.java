/*
 * Exception that passes its message straight to AuthError, with KeepForSdk on the class and
 * constructor.
 */
package app.error;

import com.google.android.gms.common.annotation.KeepForSdk;

import phone.auth.AuthError;

@KeepForSdk
public class ApiException extends AuthError
{
    @KeepForSdk
	public ApiException(String msg) 
	{
		super(msg);
	}
}
