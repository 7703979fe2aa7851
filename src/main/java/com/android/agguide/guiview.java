/*
 * Rasterizes single characters and drawable resources with Android's 2D graphics and hands the
 * pixels to the native side. It either uploads them into an existing OpenGL ES texture or passes
 * an ARGB_8888 byte array to the native drawBytesToTextureReply together with the caller's reply
 * handle. The context stored by the constructor is the only way the resource methods reach app
 * resources, so a guiview must be constructed before they can succeed. The texture variants issue
 * GL calls and so must run on a thread with a current GL context, while the bitmap variants never
 * touch GL. Each method catches exceptions and reports failure as 0 or false.
 */
package com.android.agguide;

public class guiview extends android.opengl.GLSurfaceView{
/**
 * Shared by every static method; null until a guiview is constructed, and replaced by each later
 * construction.
 */
public static android.content.Context global_context=null;
//--------------------------------------------------------------------------------------------------------------------
public guiview(android.content.Context c)
{
	super(c);
	global_context=c;
}
//--------------------------------------------------------------------------------------------------------------------
public static native void drawBytesToTextureReply(long t_reply,
int in_tex_width,int in_tex_height,byte[] in_pixels);
//--------------------------------------------------------------------------------------------------------------------
static public int drawCharToTexture(int i_font_height,int i_texture,
char i_char,int i_bold,String i_font_name)
{
	// Renders one character into a square i_font_height by i_font_height bitmap, uploads it into
	// texture i_texture and returns its advance width rounded up, or 0 on any exception.
	float project_width;
	try
	{
		String i_string=java.lang.Character.toString(i_char);
		android.graphics.Paint t_paint=new android.graphics.Paint();
		// A font name starting with 'C' selects monospace and ignores i_bold; otherwise i_bold
		// equal to 1 picks the bold default face and any other value the plain one.
		if(i_font_name.length()>0 && i_font_name.charAt(0)=='C')
		{
			t_paint.setTypeface(android.graphics.Typeface.MONOSPACE);
		}
		else
		{
			if(i_bold==1)
			{
				t_paint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
			}
			else
			{
				t_paint.setTypeface(android.graphics.Typeface.DEFAULT);
			}
		}
		// Text size and baseline both use 80% of the cell height, e.g. height 32 gives size 25.6
		// drawn at y 25.6, leaving the lower 6.4 pixels below the baseline.
		t_paint.setTextSize(i_font_height*0.8f);
		t_paint.setFakeBoldText(false);
		t_paint.setAntiAlias(true);
		t_paint.setARGB(255,255,255,255);
		t_paint.setSubpixelText(true);
		t_paint.setXfermode(new android.graphics.PorterDuffXfermode(
		android.graphics.PorterDuff.Mode.SCREEN));
		{
			// Advance width in pixels; it can exceed the cell, in which case drawText clips the
			// glyph at the bitmap's right edge.
			project_width=t_paint.measureText(i_string);
		}
		{
			android.graphics.Bitmap tex_bitmap=android.graphics.Bitmap.createBitmap(
			i_font_height,i_font_height,android.graphics.Bitmap.Config.ARGB_8888);
			// Cleared to fully transparent white so only the glyph's alpha carries its shape and
			// antialiased edges keep a white colour.
			tex_bitmap.eraseColor(android.graphics.Color.argb(0,255,255,255));
			android.graphics.Canvas canvas=new android.graphics.Canvas(tex_bitmap);
			canvas.drawText(i_string,0,i_font_height*0.8f,t_paint);
			android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D,i_texture);
			// Uploads level 0 only; glGenerateMipmap below fills the lower levels that the
			// mipmapped minification filter needs for the texture to be complete.
			android.opengl.GLUtils.texImage2D(android.opengl.GLES20.GL_TEXTURE_2D,0,
			android.opengl.GLES20.GL_RGBA,tex_bitmap,0);
			// texImage2D has already copied the pixels into GL, so the bitmap can be released
			// before the filter and mipmap steps.
			tex_bitmap.recycle();
			//==========================================================================
			//	set that texture GL_LINEAR filter
			//==========================================================================
			{
				android.opengl.GLES20.glTexParameteri(
				android.opengl.GLES20.GL_TEXTURE_2D,
				android.opengl.GLES20.GL_TEXTURE_MIN_FILTER,
				android.opengl.GLES20.GL_LINEAR_MIPMAP_LINEAR);

				android.opengl.GLES20.glTexParameteri(
				android.opengl.GLES20.GL_TEXTURE_2D,
				android.opengl.GLES20.GL_TEXTURE_MAG_FILTER,
				android.opengl.GLES20.GL_LINEAR);

				android.opengl.GLES20.glGenerateMipmap(
				android.opengl.GLES20.GL_TEXTURE_2D);
			}
			//==========================================================================
		}
	}
	catch(Exception e){return 0;}
	// Rounds the width up unless its fraction is below 0.01, e.g. 10.2 becomes 11 while 10.0 stays
	// 10.
	return (int)(project_width+0.99);
}
//--------------------------------------------------------------------------------------------------------------------
static public int drawCharToBitmap(int i_font_height,long t_reply,
char i_char,int i_bold,String i_font_name)
{
	// Same rendering as drawCharToTexture but without GL: the pixel bytes go to the native reply
	// along with t_reply, and the same rounded width is returned.
	float project_width;
	try
	{
		String i_string=java.lang.Character.toString(i_char);
		android.graphics.Paint t_paint=new android.graphics.Paint();
		if(i_font_name.length()>0 && i_font_name.charAt(0)=='C')
		{
			t_paint.setTypeface(android.graphics.Typeface.MONOSPACE);
		}
		else
		{
			if(i_bold==1)
			{
				t_paint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
			}
			else
			{
				t_paint.setTypeface(android.graphics.Typeface.DEFAULT);
			}
		}
		t_paint.setTextSize(i_font_height*0.8f);
		t_paint.setFakeBoldText(false);
		t_paint.setAntiAlias(true);
		t_paint.setARGB(255,255,255,255);
		t_paint.setSubpixelText(true);
		t_paint.setXfermode(new android.graphics.PorterDuffXfermode(
		android.graphics.PorterDuff.Mode.SCREEN));
		{
			project_width=t_paint.measureText(i_string);
		}
		{
			android.graphics.Bitmap tex_bitmap=android.graphics.Bitmap.createBitmap(
			i_font_height,i_font_height,android.graphics.Bitmap.Config.ARGB_8888);
			tex_bitmap.eraseColor(android.graphics.Color.argb(0,255,255,255));
			android.graphics.Canvas canvas=new android.graphics.Canvas(tex_bitmap);
			canvas.drawText(i_string,0,i_font_height*0.8f,t_paint);
			{
				// Size includes any row padding, so the array matches the bitmap's memory layout
				// and is large enough for copyPixelsToBuffer.
				int length=tex_bitmap.getRowBytes()*tex_bitmap.getHeight();
				// A zero-sized bitmap skips the native reply but still returns the measured width.
				if(length!=0)
				{
					java.nio.ByteBuffer buffer=java.nio.ByteBuffer.allocate(length);
					tex_bitmap.copyPixelsToBuffer(buffer);
					byte[] array=buffer.array();
					drawBytesToTextureReply(t_reply,tex_bitmap.getWidth(),tex_bitmap.getHeight(),array);
				}
			}
			tex_bitmap.recycle();
		}
	}
	catch(Exception e){return 0;}
	return (int)(project_width+0.99);
}
//--------------------------------------------------------------------------------------------------------------------
static public boolean drawResourceToTexture(int i_tex,String i_name)
{
	// Without a stored context no resources can be read, so this fails before any GL call.
	if(global_context==null)	return false;
	try
	{
		// Maps the name to a drawable id; 0 means no such drawable and returns false before
		// anything is decoded.
		int resource_id=gui_resource.NameToID_drawable(i_name);
		if(resource_id==0)	return false;
		{
			android.graphics.BitmapFactory.Options bitmap_options=
			new android.graphics.BitmapFactory.Options();
			// Requests 32-bit pixels so both resource paths produce the same RGBA layout as the
			// glyph bitmaps.
			bitmap_options.inPreferredConfig=android.graphics.Bitmap.Config.ARGB_8888;
			//----------------------------------------------------------------------
			android.graphics.Bitmap bitmap=android.graphics.BitmapFactory.decodeResource(
			global_context.getResources(),resource_id,bitmap_options);
			android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D,i_tex);
			android.opengl.GLUtils.texImage2D(android.opengl.GLES20.GL_TEXTURE_2D,0,
			android.opengl.GLES20.GL_RGBA,bitmap,0);
			bitmap.recycle();
			//==========================================================================
			{
				// Only mipmaps are generated here; the texture's filter parameters are left as
				// they already were.
				android.opengl.GLES20.glGenerateMipmap(
				android.opengl.GLES20.GL_TEXTURE_2D);
			}
			//==========================================================================
		}
	}
	catch(Exception e){return false;}
	return true;
}
//--------------------------------------------------------------------------------------------------------------------
static public boolean drawResourceToBitmap(long t_reply,String i_name)
{
	if(global_context==null)	return false;
	try
	{
		int resource_id=gui_resource.NameToID_drawable(i_name);
		if(resource_id==0)	return false;
		{
			android.graphics.BitmapFactory.Options bitmap_options=
			new android.graphics.BitmapFactory.Options();
			bitmap_options.inPreferredConfig=android.graphics.Bitmap.Config.ARGB_8888;
			//----------------------------------------------------------------------
			android.graphics.Bitmap bitmap=android.graphics.BitmapFactory.decodeResource(
			global_context.getResources(),resource_id,bitmap_options);
			{
				int length=bitmap.getRowBytes()*bitmap.getHeight();
				// An empty bitmap counts as failure here, unlike in drawCharToBitmap.
				if(length==0)	{return false;}
				java.nio.ByteBuffer buffer=java.nio.ByteBuffer.allocate(length);
				bitmap.copyPixelsToBuffer(buffer);
				byte[] array=buffer.array();
				drawBytesToTextureReply(t_reply,bitmap.getWidth(),bitmap.getHeight(),array);
			}
			bitmap.recycle();
		}
	}
	catch(Exception e){return false;}
	return true;
}
}
