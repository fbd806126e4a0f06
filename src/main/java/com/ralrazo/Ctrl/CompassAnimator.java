/*
 * Times a flash on a CompassView label. The first updateFrame call stores the start time, and
 * later calls turn the elapsed milliseconds into a frame number. currentBitmap alternates the two
 * loaded bitmaps by that frame. From frame 5 on, a toast with the view's subtitle and a 100 ms
 * vibration happen once, until reset clears the start time and the flag.
 */
package com.ralrazo.Ctrl;

import android.graphics.Bitmap;
import android.os.Vibrator;
import android.widget.Toast;

public class CompassAnimator
{
	final CompassView view;
	public int frame;
	private long startTime;
	public boolean vibrated;
    Bitmap bitmapOne;
    Bitmap bitmapTwo;

	public CompassAnimator(CompassView compassView)
	{
		this.view = compassView;
		this.frame = 0;
		this.startTime = 0L;
		this.vibrated = false;
		this.bitmapOne = compassView.loadScaledBitmap(compassView.context, R.drawable.compass_label_flash_1);
		this.bitmapTwo = compassView.loadScaledBitmap(compassView.context, R.drawable.compass_label_flash_2);
	}

	public Bitmap currentBitmap()
	{
		// Frames 0, 2 and 4 give bitmapOne, while 1, 3 and every frame from 5 on give bitmapTwo,
		// so the label comes to rest on the second image.
		switch (this.frame)
		{
		case 0:
		case 2:
		case 4:
			return this.bitmapOne;
		default:
			return this.bitmapTwo;
		}
	}

	public void updateFrame(long now)
	{
		try
		{
			if (this.startTime == 0L)
			{
				this.startTime = now;
				this.frame = 0;
				return;
			}
			// One frame every 80 ms; notify once on reaching the fifth
			this.frame = (int)((now - this.startTime) / 80L);
			if (this.frame >= 5)
			{
				if (!this.vibrated)
				{
					Toast.makeText(this.view.context, this.view.subtitle, Toast.LENGTH_SHORT).show();
					((Vibrator)this.view.context.getSystemService("vibrator")).vibrate(100L);
				}
				this.vibrated = true;
			}
			return;
		}
		catch (Exception e)
		{
		}
	}

	public void releaseBitmaps()
	{
		this.view.recycleBitmap(this.bitmapOne);
		this.view.recycleBitmap(this.bitmapTwo);
	}

	public void reset()
	{
		this.startTime = 0L;
		this.frame = 0;
		this.vibrated = false;
	}
}
