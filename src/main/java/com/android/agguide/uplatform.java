/*
 * Keeps the application context for static queries: os_value returns a device or app string chosen
 * by a selector, serial_id looks up a hardware serial, and load_asset reads an asset file into a
 * byte array. The constructor must run before os_value or load_asset can return anything, while
 * serial_id does not use the context. Failures come back as an empty string or null rather than as
 * exceptions.
 */
package com.android.agguide;

import java.lang.reflect.Method;

public class uplatform{
public static android.content.Context global_context=null;
static public android.content.Context get_global_context()
{return global_context;}
//--------------------------------------------------------------------------------------------------------------------
public uplatform(android.content.Context c) {global_context=c;}
//--------------------------------------------------------------------------------------------------------------------
public static String os_value(int selector)
{
	// Selectors 0 to 4 give the files directory path, cache directory path, device model, primary
	// language code and CPU ABI; any other selector gives an empty string.
	if (global_context==null) return "";
	switch(selector)
	{
		case 0:
		{
			try{return global_context.getFilesDir().getPath();}
			catch(Exception e){return "";}
		}
		case 1:
		{
			try{return global_context.getCacheDir().getPath();}
			catch(Exception e){return "";}
		}
		case 2:
		{
			try {return android.os.Build.MODEL;}
			catch (Exception e) {return "";}
		}
		case 3:
		{
			try
			{
				// API 24 and later read the first entry of the user's locale list; older releases
				// fall back to the default Java locale.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
					return android.os.LocaleList.getDefault().get(0).getLanguage();
				else
					return java.util.Locale.getDefault().getLanguage();
			} catch (Exception e) {return "";}
		}
		case 4:
		{
			try {return android.os.Build.CPU_ABI;}
			catch (Exception e) {return "";}
		}
	}
	return "";
}
//--------------------------------------------------------------------------------------------------------------------
public static String serial_id()
{
	try
	{
		// SystemProperties is not public API, so its static get method is reached through
		// reflection; the receiver passed to invoke is ignored for static methods.
		Class<?> c = Class.forName("android.os.SystemProperties");
		Method getSerialnumber = c.getMethod("get", String.class);
		String serial=android.os.Build.SERIAL;
		// Each property is tried only while the serial is still empty; if every lookup yields an
		// empty string, null is returned.
		if (serial.equals("")) serial=(String) getSerialnumber.invoke(c, "ro.serialno");
		if (serial.equals("")) serial=(String) getSerialnumber.invoke(c, "sys.serialnumber");
		if (serial.equals("")) serial=(String) getSerialnumber.invoke(c, "ril.serialnumber");
		if (serial.equals("")) serial=(String) getSerialnumber.invoke(c, "");
		if (!serial.equals(""))	return serial;
	} catch (Exception ignored) {}
	return null;
}
//--------------------------------------------------------------------------------------------------------------------
public static byte[] load_asset(String i_name)
{
	if(global_context==null) return null;
	byte[] result=null;
//------------------------------------------------------------------------------------------------------------
	try
	{
		android.content.res.AssetManager manager= global_context.getAssets();
		if(manager!=null)
		{
			// The asset is opened for buffered whole-file access, and available() is then taken as
			// its full size for the single read.
			java.io.InputStream t_input=manager.open(i_name,
			android.content.res.AssetManager.ACCESS_BUFFER);
			if(t_input!=null)
			{
				int	available_bytes;
				//--------------------------------------------------------------------------------------------------------------
				available_bytes=t_input.available();
				result=new byte[available_bytes];
				t_input.read(result);
				t_input.close();
			}
		}
	}
	catch(Exception ignored){}
	//--------------------------------------------------------------------------------------------------------------
	return result;
}
//--------------------------------------------------------------------------------------------------------------------
}
