/*
 * Runs the ID-card capture and recognition flow through one shared instance whose state is all
 * static. init stores the Context, and the set* methods write display and camera options into
 * Global. Mini_camera_play starts the BIDC activity and blocks on m_photoReady until a result code
 * is left in m_takeok. Mini_pic_ana reads an image file and runs OcrAdapter.recognize, first
 * waiting on m_ocrPermit when the ARecognise screen is shown. init must come before
 * Mini_camera_play, and the path that Mini_camera_play saves is Mini_pic_ana's default input.
 */
package scan.syd.idcard.reg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Common {

	/**
	 * Set to 1 by the first init and back to 0 by deinit; Mini_camera_play refuses to run while it
	 * is 0.
	 */
	private static byte m_initok = 0;
	
	/*其他辅助信息*/
	private static Context m_context = null;
	protected static Handler m_handler = null;
	protected static byte	m_takeok = 0;		// 0:fail, 1:success, 2:find id fail
	/**
	 * Starts with zero permits, so acquire in Mini_camera_play waits until another thread releases
	 * one after setting m_takeok.
	 */
	protected static Semaphore m_photoReady = new Semaphore( 0 );
	/**
	 * Also starts empty; startOcr blocks on it before reading the file, so recognition waits for a
	 * release from elsewhere.
	 */
	protected static Semaphore m_ocrPermit = new Semaphore( 0 );
	/**
	 * resetOcrPermit sets this to 0 before each run; when startOcr finds it at 1 after
	 * recognition, it clears it and returns null without messaging m_handler.
	 */
	protected static byte m_ocrCancel = -1;
	/**
	 * Path of the image being recognised, chosen by Mini_pic_ana and read by both startOcr
	 * variants.
	 */
	protected static String m_filePath = null;

	/**
	 * Created eagerly and handed out by getInstance; with the private constructor, this is the
	 * only instance, though every field is static anyway.
	 */
	private static Common m_common = new Common();

	private Common()
	{
	}

	/**
	 * Records the library folder and marks it as set through gInitLibDirOk.
	 */
	public void initLibDir( String sLibDir )
	{
		Global.LIB_FOLDER = sLibDir;
		Global.gInitLibDirOk = true;
	}

	public static Common getInstance()
	{
		return m_common;
	}

	public void init( Context context )
	{
		// Uses 80 as the compression value, the same value Global.gCompress starts with.
		init( context, 80 );
	}

	public void init( Context context, int iCompress )
	{
		// The compression value is updated on every call, but the Context is kept only on the
		// first call after construction or deinit; later calls keep the earlier Context.
		Global.gCompress = iCompress;
		if (0 == m_initok)
		{
			m_context = context;
			m_initok = 1;
		}
	}

	public void deinit()
	{
		m_context = null;
		m_initok = 0;
	}

	public void setTipInfo( String info, int size, int color )
	{
		Global.myTipInfo = info;
		Global.myTipInfoSize = size;
		Global.myTipInfoColor = color;
	}

	public void setTipInfo( String info )
	{
		// Defaults to size 20 in blue, matching Global's starting values for the tip.
		setTipInfo( info, 20, Color.BLUE );
	}

	public void setTerminalType( int type )
	{
		Global.gTerminalType = type;
		System.out.println( " Common: terminal type="+type );
		// Type 2 selects button size 40 and the _71 image set; any other value selects 100 and the
		// _66 set. isAllFileOk checks these exact names, so the matching files must exist under
		// DATA_FOLDER before Mini_camera_play.
		if( type == 2 )
		{
			Global.mMyButtonSize = 40;
			Global.mDefaultBmp = "/default_background_71.png";
			Global.mPressedBmp = "/pressed_background_71.png";
			Global.mCameraBmp = "/camera_71.png";
		}
		else
		{
			Global.mMyButtonSize = 100;
			Global.mDefaultBmp = "/default_background_66.png";
			Global.mPressedBmp = "/pressed_background_66.png";
			Global.mCameraBmp = "/camera_66.png";
		}
	}

	public void setExitInfo( String info, int size, int color )
	{
		Global.myExitInfo = info;
		Global.myExitInfoSize = size;
		Global.myExitInfoColor = color;
	}

	public void setExitInfo( String info )
	{
		setExitInfo( info, 20, Color.BLACK );
	}

	public void setTakeAgainInfo( String info, int size, int color )
	{
		Global.mTakeInfo = info;
		Global.mTakeInfoSize = size;
		Global.mTakeInfoColor = color;
	}

	public void setTakeOkInfo( String info, int size, int color )
	{
		Global.mTakeOkInfo = info;
		Global.mTakeOkInfoSize = size;
		Global.mTakeOkInfoColor = color;
	}

	public void setDisplayOrientation( int orien )
	{
		Global.gDisplayOriention = orien;
	}

	public void setFlashMode( int mode )
	{
		// 0 turns the flash off, 1 turns it on, and any other value selects auto.
		if( mode == 0 )
			Global.mFlashMode = android.hardware.Camera.Parameters.FLASH_MODE_OFF;
		else if( mode == 1 )
			Global.mFlashMode = android.hardware.Camera.Parameters.FLASH_MODE_ON;
		else
			Global.mFlashMode = android.hardware.Camera.Parameters.FLASH_MODE_AUTO;
	}

	public void setFocusMode( int mode )
	{
		// 0 selects macro, 1 fixed, 2 infinity, and any other value auto focus.
		if( mode == 0 )
			Global.mFocusMode = android.hardware.Camera.Parameters.FOCUS_MODE_MACRO;
		else if( mode == 1 )
			Global.mFocusMode = android.hardware.Camera.Parameters.FOCUS_MODE_FIXED;
		else if( mode == 2 )
			Global.mFocusMode = android.hardware.Camera.Parameters.FOCUS_MODE_INFINITY;
		else
			Global.mFocusMode = android.hardware.Camera.Parameters.FOCUS_MODE_AUTO;
	}

	public void setNonRecognition( boolean nonrecognition )
	{
		Global.mNonRecognition = nonrecognition;
	}

	public int Mini_camera_ratio( int cxRatio, int cyRatio ) // 设置分辨率
	{
		// Only the width is checked. For example, 1280×1024 is stored and returns 1, while 600×480
		// returns -1 and leaves the old values in place.
		if( cxRatio < 640 )
			return -1;
		Global.gRatioX = cxRatio;
		Global.gRatioY = cyRatio;
		return 1;	
	}

	public void setBlurDetectLevel( int level )
	{
		int max = 3;
		// The level is clamped to 0..3. Level 0 turns blur detection off, and 1..3 turn it on with
		// a checking level of 0..2; for example, 5 is clamped to 3 and gives mImageCheckingLevel
		// 2.
		if( level < 0 )
			level = 0;
		if( level > max )
			level = 3;
		if( level == 0 )
		{
			Global.mBlurDetection = false;
		}
		else
		{
			Global.mBlurDetection = true;
			Global.mImageCheckingLevel = level - 1;
		}
	}

	private boolean isAllFileOk()
	{
		File file;

		// camera.png
		file = new File( Global.DATA_FOLDER+Global.mCameraBmp );
		// Returns false at the first missing image, so the three checks together require the
		// camera, default and pressed images chosen by setTerminalType.
		if( !file.exists() )
			return false;
		// default.png
		file = new File( Global.DATA_FOLDER+Global.mDefaultBmp );
		if( !file.exists() )
			return false;
		// pressed.png
		file = new File( Global.DATA_FOLDER+Global.mPressedBmp );
		if( !file.exists() )
			return false;
		return true;
	}

	/*
	 * lpszSaveFile 拍照文件的全路径
	*/
	public int Mini_camera_play( byte[] lpszSaveFile, byte[] lpszPwd, int[] cchBufSizeErrMsg )
	{	
		System.out.println( " Common: Mini_camera_play calling..." );

		// Each failed precondition returns -1 before any activity starts.
		if( 0 == m_initok )
		{
			System.out.println( " Common: please init first..." );
			return -1;
		}

		if( lpszSaveFile == null )
		{
			System.out.println( " Common: file path is null..." );
			return -1;
		}

		if( !isAllFileOk() )
		{
			System.out.println( " Common: lost pic file..." );
			return -1;
		}

		BidcLayout.mPhotoFlag = false;
		try
		{
			// The byte path is decoded as GBK. An existing directory is rejected, and the parent
			// folder is kept in Global.myImageDir next to the full file path, which Mini_pic_ana
			// later uses as its default.
			Global.myImageFile = new String( lpszSaveFile, "GBK" );
			File file = new File( Global.myImageFile );
			if( file.isDirectory() )
			{
				System.out.println(" Common: pic path illegal..." );
				return -1;
			}
			Global.myImageDir = file.getParent();
			System.out.println( " Common: 拍照文件夹为"+Global.myImageDir );
			System.out.println( " Common: 拍照文件为"+Global.myImageFile );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			System.out.println( " Common: analyse pic path fail..." );
			return -1;
		}

		try
		{
			Intent intent = new Intent( m_context, BIDC.class );
			m_context.startActivity( intent );

			// The result code is cleared and stale permits are drained so that a release left from
			// an earlier capture cannot end this wait at once.
			m_takeok = 0;
			resetPhotoReady();
			// Blocks the calling thread until a permit is released. An interrupt lands in the
			// catch below and gives -1.
			m_photoReady.acquire();

			// Code 1 returns 1, and code 2 returns -2 only in non-recognition mode. Every other
			// case, including code 2 with recognition on, returns -1.
			if( m_takeok == 1 )
			{
				System.out.println( " Common: take picture ok..." );
				return 1;
			}
			else if( m_takeok == 2 && Global.mNonRecognition )
			{
				System.out.println( " Common: find idcard fail..." );
				return -2;
			}
			else
			{
				System.out.println( " Common: take picture fail..." );
				return -1;
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
			System.out.println( " Common: take picture fail, exception!!!" );
		}
		return -1;
	}

	private void resetPhotoReady()
	{
		try
		{
			while( m_photoReady.tryAcquire(0, TimeUnit.MILLISECONDS) );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	private void resetOcrPermit()
	{
		try
		{
			while( m_ocrPermit.tryAcquire(0, TimeUnit.MILLISECONDS) );
			m_ocrCancel = 0;
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	private Bizcard startOcr()
	{
		try
		{
			// Waits for a permit released elsewhere; an interrupt returns null before the file is
			// read.
			m_ocrPermit.acquire();
		}
		catch( InterruptedException e )
		{
			System.out.println( " Common: acquire ocr permit failed..." );
			return null;
		}
		Bizcard bc = new Bizcard();
		byte[] src = getBytesFromFile( new File( m_filePath ) );
		if( src == null )
			return null;
		int ret = OcrAdapter.recognize( src, 2, 1, bc, m_filePath );
		// A cancel flag set during recognition makes this call return null silently. Otherwise,
		// message what=1 goes to m_handler, and the card is returned only when recognize returned
		// 1.
		if( m_ocrCancel == 1 )
		{
			m_ocrCancel = 0;
			System.out.println( " Common: recognize canceled..." );
		}
		else
		{
		    Message message = new Message();
		    message.what = 1;
		    m_handler.sendMessage( message );
			System.out.println( " Common: recognize res="+ret );
			if( ret == 1 )
			{
				return bc;
			}
		}
		return null;
	}

	private Bizcard startOcrWithNoUI()
	{
		byte[] src = getBytesFromFile( new File( m_filePath ) );
		if( src == null )
			return null;
		Bizcard bc = new Bizcard();
		// The recognize result is ignored, so a filled or empty Bizcard comes back whenever the
		// file could be read; null means only that the file could not be read.
		OcrAdapter.recognize( src, 2, 1, bc, m_filePath );
		return bc;
	}

	private byte[] getBytesFromFile(File file)
	{  
		byte[] ret = null;  
		try
		{  
			// The length is checked because the array size must fit in an int.
			if( file.length()<=Integer.MAX_VALUE )
			{  
				InputStream in = new FileInputStream(file);  
				byte[] b = new byte[(int)file.length()];
				int n;  
				int off= 0;
				// read may return fewer bytes than asked, so it loops until the buffer is full. A
				// negative count before then, or any exception, gives null, while an empty file
				// gives a zero-length array.
				while( off<b.length )
				{
					n = in.read(b,off,b.length-off);  
					if( n<0 )
						return ret;
					off += n;
				}
				in.close();  
				ret = b;
			}  
		}catch (Exception e) {  
		}  
		return ret;  
	}

	/*
	 * pPicPath 识别文件，若为空则使用前面流程传入的文件
	 * pInfoBuf 输出内容结果缓存（文本格式）
	 * outLen 缓存中有效数据的大小（0表示没有有效内容)
	 * 返回 1为成功，-1为出错
	*/
	public int Mini_pic_ana( byte[] pPicPath, byte[] pIllegalType, int cchInfoBufSize, byte[] pInfoBuf, int[] outLen ) // 填写卡的信息的数组
	{
		// Defaults to the path saved by Mini_camera_play. A supplied path replaces it when it
		// decodes as GBK, and if decoding fails, the default stays.
		m_filePath = Global.myImageFile;
		if( pPicPath != null )
		{
			try
			{
				m_filePath = new String(pPicPath,"GBK");
			}
			catch( UnsupportedEncodingException e )
			{
				System.out.println( "\r\n Common: get file path fail \r\n" );
			}
		}
		System.out.println( m_filePath );
		if( !(new File(m_filePath)).exists() )
		{
			System.out.println( "Common: file not exist..." );
			return -1;
		}
		try
		{
			Bizcard bc;
			// Non-recognition mode reads and recognises the file directly on this thread;
			// otherwise the ARecognise screen is started and this thread waits in startOcr for its
			// permit.
			if( Global.mNonRecognition )
			{
				resetOcrPermit();
				bc =  startOcrWithNoUI();
			}
			else
			{
				Intent intent = new Intent( m_context, ARecognise.class );
				m_context.startActivity( intent );

				resetOcrPermit();
				bc =  startOcr();
			}
			if( bc == null )
			{
				// Marks failure with an output length of 0 and a zero first byte, so pInfoBuf must
				// have at least one element.
				outLen[0] = 0;
				pInfoBuf[0] = 0;
				return -1;
			}

			// Eight labelled lines, each ending in a newline, in the order name, number, sex,
			// ethnicity, birth date, address, issuing authority and validity.
			String str = "姓名:"+bc.getBIDC_NAME()+"\n"
						+"身份证号码:"+bc.getBIDC_CARDNO()+"\n"
						+"性别:"+bc.getBIDC_SEX()+"\n"
						+"民族:"+bc.getBIDC_FOLK()+"\n"
						+"出生日期:"+bc.getBIDC_BIRTHDAY()+"\n"
						+"住址:"+bc.getBIDC_ADDRESS()+"\n"
						+"签发机关:"+bc.getBIDC_ISSUE_AUTHORITY()+"\n"
						+"有效期:"+bc.getBIDC_VALID_PERIOD()+"\n";
			System.out.println( str );
			// No terminator is written. If the text does not fit in pInfoBuf, outLen is set to 0
			// and -1 is returned.
			byte[] out = str.getBytes( "GBK" );
			if( out.length > pInfoBuf.length )
			{
				outLen[0] = 0;
				return -1;
			}
			outLen[0] = out.length;
			System.arraycopy( out, 0, pInfoBuf, 0, outLen[0] );
		}
		catch( UnsupportedEncodingException e )
		{
			System.out.println( " Common: convert string fail..." );
			return -1;
		}
		return 1;
	}

	/**
	 * Follows the same path choice and recognition steps as the buffer version but returns eight
	 * label:value strings, in a different order and without newlines. It returns null when the
	 * file is missing or recognition gives no card.
	 */
	public String[] Mini_pic_ana( byte[] pPicPath, byte[] pIllegalType, int cchInfoBufSize )
	{
		m_filePath = Global.myImageFile;
		if( pPicPath != null )
		{
			try
			{
				m_filePath = new String(pPicPath,"GBK");
			}
			catch( UnsupportedEncodingException e )
			{
				System.out.println( "\r\n Common: get file path fail \r\n" );
			}
		}
		System.out.println( m_filePath );
		if( !(new File(m_filePath)).exists() )
		{
			System.out.println( "Common: file not exist..." );
			return null;
		}
		Bizcard bc;
		if( Global.mNonRecognition )
		{
			resetOcrPermit();
			bc =  startOcrWithNoUI();
		}
		else
		{
			Intent intent = new Intent( m_context, ARecognise.class );
			m_context.startActivity( intent );

			resetOcrPermit();
			bc =  startOcr();
		}
		if( bc == null )
		{
			return null;
		}

		String[] str = {"姓名:"+bc.getBIDC_NAME(),"性别:"+bc.getBIDC_SEX(),"民族:"+bc.getBIDC_FOLK(),"出生:"+bc.getBIDC_BIRTHDAY(),"住址:"+bc.getBIDC_ADDRESS(),"身份证号:"+bc.getBIDC_CARDNO(),"签发机关:"+bc.getBIDC_ISSUE_AUTHORITY(),"有效期:"+bc.getBIDC_VALID_PERIOD()};
		for( int i=0; i<str.length; i++ )
		{
			System.out.println( str[i] );
		}
		return str;
	}

	// 这个什么都不做
	public boolean logout( String psw )
	{
		return true;
	}
	
	// 这个什么都不做
	public boolean logoutbyte( byte[] pswbyte, int len )
	{
		return true;
	}



}
