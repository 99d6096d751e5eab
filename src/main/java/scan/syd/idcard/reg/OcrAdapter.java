/*
 * Runs one recognition of an ID card image into a Bizcard. recognize checks the language and
 * starts an engine from the config file in Global.getLibDir(). It decodes the image bytes with
 * ImageAdapter, hands the pixels to the engine, may stop for a blur check, then recognizes and
 * copies the fields into the Bizcard. Resources are released in reverse order: fields, engine
 * image, decoded image, engine. The static pause and stop flags are shared with the thread that
 * answers the blur prompt.
 */
package scan.syd.idcard.reg;

import android.os.Message;

import java.io.File;

public class OcrAdapter
{
	public static final int OCR_LAN_NIL       = 0;
	public static final int OCR_LAN_ENGLISH   = 1; 
	public static final int OCR_LAN_CHINESE   = 2;
	public static final int OCR_LAN_EUROPEAN  = 3; 
	public static final int OCR_LAN_RUSSIAN   = 4;
	public static final int OCR_LAN_JAPAN     = 6;
	public static final int OCR_LAN_CENTEURO  = 7;	
	
	public static final int OCR_CODE_NIL      = 0;
	public static final int OCR_CODE_GB       = 1; 
	public static final int OCR_CODE_B5       = 2;
	public static final int OCR_CODE_GB2B5    = 3; 
	
	public static final int MIN_WIDTH_LIMIT  = 0;
	public static final int MIN_HEIGHT_LIMIT = 0;
	
	public static final int RECOG_NONE     = 0;
	public static final int RECOG_OK       = 1;
	public static final int RECOG_SMALL    = 2;
	public static final int RECOG_BLUR     = 3;
	public static final int RECOG_LANGUAGE = 4;
	public static final int RECOG_CANCEL  = -1;
	public static final int RECOG_FAIL    = -2;
	
	private ImageAdapter mImg;
	private OcrEngine mOcr;
	/**
	 * These are volatile so that the spin loop in recognize sees writes made by the thread that
	 * calls set_pause and set_stop.
	 */
	private static volatile boolean pause = true;
	private static volatile boolean stop = true;
	private static boolean OPT_CANCEL = false;
	
	public OcrAdapter()
	{
		mOcr = new OcrEngine(); 
		mImg = new ImageAdapter();
	}
				
	@Override
	public void finalize()
	{
		if( mImg != null )
		{
			mImg.finalize();
			mImg = null;
		}
		
		if( mOcr != null )
		{
			// closeBCR must run before finalize, because finalize clears mOcr and closeBCR does
			// nothing once mOcr is null.
			mOcr.closeBCR();
			mOcr.finalize();
			mOcr = null;
		}
	}
	
	public static void set_pause(boolean is_pause) {
		pause = is_pause;
	}
	
	public static void set_stop(boolean is_stop) {
		stop = is_stop;
	}
	
	public static void cancel()
	{
		OPT_CANCEL = true;
		OcrEngine.cancel();
	}
	
	public static int recognize(
			byte[] image_data,
			int    nLanguage,
			int    nOption,
			Bizcard    bcr,
			String  imageFormat)
	{	
		OcrEngine ocr;
		ImageAdapter img;
		int res = RECOG_OK;
		
		// Only English (1), Chinese (2) and European (3) continue. Any other value, including
		// Russian, Japan and Central European, returns RECOG_LANGUAGE before an engine is created.
		switch(nLanguage)
		{
			case OCR_LAN_ENGLISH:  
			case OCR_LAN_EUROPEAN: 
			case OCR_LAN_CHINESE:   break;
			case OCR_LAN_RUSSIAN:
			case OCR_LAN_JAPAN:
			case OCR_LAN_CENTEURO:
			default:                  return RECOG_LANGUAGE;
		}
		
		ocr = new OcrEngine();
		
		OPT_CANCEL = false;
		
		if( !new File(Global.getLibDir()).exists() )
		{
			res = RECOG_FAIL;
			System.out.println("\r\n OcrAdapter: data files not exist...\r\n");
			return res;
		}
		else if( ocr.startBCR(Global.getLibDir() + "/" + "ScanBcr_mob.cfg",Global.getLibDir(),nLanguage) )
		{
			img = new ImageAdapter();
			if( img.init(1, 90) && 
					img.load(image_data, imageFormat) &&
					ocr.loadImageMem(img.getData(),img.getWidth(),img.getHeight(),img.getComponent()) )
			{
				if( Global.mBlurDetection && ocr.isBlurImage() && !OPT_CANCEL )
			    {
					// Both flags are set before the message is sent, so values left over from an
					// earlier run cannot skip the wait. To continue, the answering thread must
					// call set_stop(false) before set_pause(false), because the loop exits on
					// pause and then reads stop at once.
					pause = true;
					stop  = true;
					
					Message msg = new Message(); 
					msg.what = 2;	
	            	Common.m_handler.sendMessage(msg); 
				
					// wait until the user decides whether to go on with the blurred image
	    	        while( pause ) {}
	    	        if( stop ) {
	    	        	ocr.freeImage();
	    	        	img.finalize();
	    	        	ocr.closeBCR();
	    	        	
	    	        	return RECOG_BLUR;
	    	        }
				}			
				
				if( ocr.doImageBCR() )
				{
					if( !ocr.fields2Bizcard(bcr,nOption) )
					{
						res = RECOG_FAIL;
					}
					ocr.freeBFields();
				}
				else if( ocr.isCancel() )
				{
					res = RECOG_CANCEL;
					ocr.freeBFields();
				}
				else
				{
					res = RECOG_FAIL;
				}
				ocr.freeImage();
			}
			else
			{
				res = RECOG_FAIL;
			}
			img.finalize();
			
			ocr.closeBCR();
		}
		else
		{
			res = RECOG_FAIL;
			System.out.println("\r\n OcrAdapter: start BCR failed...\r\n");
		}

		ocr.finalize();
		return res;
	}
}
