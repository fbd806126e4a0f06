/*
 * Draws an hourly weather strip from a HoursWeatherEntity. It plots a temperature polyline scaled
 * between the entity's high and low, fills shapes under it, puts hour and sunrise/sunset labels
 * below a baseline, and adds one temperature label and one climate icon per run of equal values.
 * The constructor stores the hour list and calls initPaints, which needs the entity already set.
 * onDraw records the view height and calls drawChart. drawChart walks the hours once, carrying the
 * previous point, the open temperature run and the open climate run from column to column.
 * drawIcon and getIconResId choose and place the bitmaps, with each column one tenth of the screen
 * width.
 */
package com.ralrazo.UI1.weather.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.View;

import com.ralrazo.UI1.R;
import com.ralrazo.UI1.weather.bean.HoursWeatherEntity;
import com.ralrazo.UI1.weather.bean.HoursWeatherEntity.HourWecther;

import java.util.ArrayList;

public class SunMoveView2 extends View {
	
	/**
	 * Current hour as "H:00", set in initPaints and compared with each entry's name to find the
	 * now column.
	 */
	private String currentHour;
	private ArrayList<HourWecther> hours = new ArrayList<HourWecther>();
	
	private Paint linePaint;
	private Paint textPaint;
	private Paint dashedLinePaint;
	private Paint dayFillPaint;
	private Paint nightFillPaint;
	private Paint smallTextPaint; //气温文字
	
	private int viewHeight;
	private int columnWidth;
	
	private float unitHeight;
	private float baseOffset;
	private float chartHeight;
	private float tempRange;
	private float maxTemp;
	private float minTemp;
	
	private Context context;
	
	private PathEffect dashEffect;
	
	private Paint labelPaint;
	private Paint tickPaint;
	
	private Bitmap iconBitmap;
	
	private HoursWeatherEntity weatherEntity;
	/**
	 * Rows are read at a 1-based climate code minus one, and column 1 is taken only when the
	 * requested type is 2; every night lookup reads the last row.
	 */
	private int iconIds[][] = {
			  {R.drawable.hour_climate_4c8, R.drawable.hour_climate_4c9},
			  {R.drawable.hour_climate_4cb, R.drawable.hour_climate_4cc},
			  {R.drawable.hour_climate_4cd, R.drawable.hour_climate_4cd},
			  {R.drawable.hour_climate_4de, R.drawable.hour_climate_4de},
			  {R.drawable.hour_climate_4e4, R.drawable.hour_climate_4e4},
			  {R.drawable.hour_climate_4e5, R.drawable.hour_climate_4e5},
			  {R.drawable.hour_climate_4d3, R.drawable.hour_climate_4d3},
			  {R.drawable.hour_climate_4d4, R.drawable.hour_climate_4d4},
			  {R.drawable.hour_climate_4d5, R.drawable.hour_climate_4d5},
			  {R.drawable.hour_climate_4d6, R.drawable.hour_climate_4d6},
			  {R.drawable.hour_climate_4d7, R.drawable.hour_climate_4d7},
			  {R.drawable.hour_climate_4d8, R.drawable.hour_climate_4d8},
			  {R.drawable.hour_climate_4ce, R.drawable.hour_climate_4cf},
			  {R.drawable.hour_climate_4df, R.drawable.hour_climate_4df},
			  {R.drawable.hour_climate_4d0, R.drawable.hour_climate_4d0},
			  {R.drawable.hour_climate_4d1, R.drawable.hour_climate_4d1},
			  {R.drawable.hour_climate_4ea, R.drawable.hour_climate_4ea},
			  {R.drawable.hour_climate_4d2, R.drawable.hour_climate_4d2},
			  {R.drawable.hour_climate_4da, R.drawable.hour_climate_4da},
			  {R.drawable.hour_climate_4db, R.drawable.hour_climate_4db},
			  {R.drawable.hour_climate_4dc, R.drawable.hour_climate_4dc},
			  {R.drawable.hour_climate_4dd, R.drawable.hour_climate_4dd},
			  {R.drawable.hour_climate_4d9, R.drawable.hour_climate_4d9},
			  {R.drawable.hour_climate_4e1, R.drawable.hour_climate_4e1},
			  {R.drawable.hour_climate_4e2, R.drawable.hour_climate_4e2},
			  {R.drawable.hour_climate_4e0, R.drawable.hour_climate_4e0},
			  {R.drawable.hour_climate_4e3, R.drawable.hour_climate_4e3},
			  {R.drawable.hour_climate_4d4, R.drawable.hour_climate_4d4},
			  {R.drawable.hour_climate_4d5, R.drawable.hour_climate_4d5},
			  {R.drawable.hour_climate_4d6, R.drawable.hour_climate_4d6},
			  {R.drawable.hour_climate_4d7, R.drawable.hour_climate_4d7},
			  {R.drawable.hour_climate_4d8, R.drawable.hour_climate_4d8},
			  {R.drawable.hour_climate_4db, R.drawable.hour_climate_4db},
			  {R.drawable.hour_climate_4dc, R.drawable.hour_climate_4dc},
			  {R.drawable.hour_climate_4dd, R.drawable.hour_climate_4dd},
			  {R.drawable.hour_climate_4e6, R.drawable.hour_climate_4e6},
			  {R.drawable.hour_climate_4e7, R.drawable.hour_climate_4e7},
			  {R.drawable.hour_climate_4e9, R.drawable.hour_climate_4e9},
			  {R.drawable.hour_climate_50c, R.drawable.hour_climate_50c},
			  {R.drawable.hour_climate_4e8, R.drawable.hour_climate_4e8},
			  {R.drawable.hour_climate_50c, R.drawable.hour_climate_50c},
			  {R.drawable.hour_climate_50c, R.drawable.hour_climate_50c},
			  {R.drawable.hour_sunrise, R.drawable.hour_sunset},
	};	

	    /**
	     * With night set, the climate code is ignored, so drawIcon's type-1 argument picks column
	     * 1 for type 3 entries and column 0 otherwise. Without it, row i-1 is read, so i must be
	     * at least 1.
	     */
	    public int  getIconResId(int i,int type,boolean night){
	    if(night){
	    	return iconIds[iconIds.length-1][type==2?1:0];
	    }else{	
	    	return iconIds[i-1][type==2?1:0];
	    }
    }
	    
	    /**
	     * Stretches to exactly w by h with separate factors, e.g. 200x100 to 98x98 scales x by
	     * 0.49 and y by 0.98, and returns a new filtered bitmap.
	     */
	    public Bitmap scaleBitmap(Bitmap src, int w, int h) {   
	        // 获得图片的宽高,设置缩放属性   
	        int width = src.getWidth();   
	        int height = src.getHeight();   
	        // 计算缩放比例   
	        float scaleWidth = ((float)w) / width;   
	        float scaleHeight = ((float)h) / height;   
	        Matrix matrix = new Matrix();   
	        matrix.postScale(scaleWidth, scaleHeight);   
	        // 得到新的图片   
	        return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
	    } 
	    
	    
	/**
	 * context must be an Activity because initPaints casts it, and weatherEntity.items must be an
	 * ArrayList because of the cast below.
	 */
	public SunMoveView2(Context context,HoursWeatherEntity weatherEntity,int selectedIndex) {
		super(context);
		this.context=context;
		this.weatherEntity = weatherEntity;
		this.hours = (ArrayList<HourWecther>) weatherEntity.items;
		this.selectedIndex = selectedIndex;
		// Must come after the weatherEntity assignment, because initPaints reads its temp high and
		// low.
		initPaints(context);
	}
	

    private int selectedIndex ;
	/**
	 * 
	 * @param p
	 * @param str
	 * @return 文字宽度
	 */
    public static int measureTextWidth(Paint p, String str) {  
        // Adds each character's width rounded up, so widths 5.2 and 6.1 give 6 + 7 = 13; null or
        // empty input gives 0.
        int iRet = 0;  
        if (str != null && str.length() > 0) {  
            int len = str.length();  
            float[] widths = new float[len];  
            p.getTextWidths(str, widths);  
            for (int j = 0; j < len; j++) {  
                iRet += (int) Math.ceil(widths[j]);  
            }  
        }  
        return iRet;  
    }  
	
    private void initPaints(Context context) {
		
		DisplayMetrics dm = new DisplayMetrics(); 
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// Ten columns span the screen, and integer division drops the remainder, e.g. 1080 px
		// gives 108 per column.
		columnWidth = dm.widthPixels/10;
		
		linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.hourly_line));
		linePaint.setStrokeWidth(getResources().getDimension(R.dimen.hourly_line_width));
		linePaint.setAntiAlias(true);
		
		textPaint = new Paint();
		textPaint.setColor(getResources().getColor(R.color.hourly_text_highlight));
		textPaint.setTextSize(getResources().getDimension(R.dimen.hourly_text_size));
		textPaint.setAntiAlias(true);
		
		//用来测量气温文字宽度
		smallTextPaint = new Paint();
		smallTextPaint.setColor(getResources().getColor(R.color.hourly_text_highlight));
		smallTextPaint.setTextSize(getResources().getDimension(R.dimen.hourly_small_text_size));
		smallTextPaint.setAntiAlias(true);
		
		dashedLinePaint = new Paint();
		dashedLinePaint.setStyle(Paint.Style.STROKE);
		dashedLinePaint.setColor(getResources().getColor(R.color.hourly_line));
		dashedLinePaint.setAntiAlias(true);
		
		dayFillPaint = new Paint();
		dayFillPaint.setColor(getResources().getColor(R.color.hourly_day_fill));
		dayFillPaint.setStyle(Paint.Style.FILL);
		dayFillPaint.setAntiAlias(true);
		
		nightFillPaint = new Paint();
		nightFillPaint.setColor(getResources().getColor(R.color.hourly_night_fill));
		nightFillPaint.setStyle(Paint.Style.FILL);
		nightFillPaint.setAntiAlias(true);
		
		// Dashes of 5 px on and 5 px off, starting 5 px into the pattern, used for the vertical
		// marker lines.
		dashEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 5);
		dashedLinePaint.setPathEffect(dashEffect);
		
		linePaint.setStrokeWidth(getResources().getDimension(R.dimen.hourly_line_width));
		linePaint.setAntiAlias(true);
		
		maxTemp = weatherEntity.temp.height;
		minTemp = weatherEntity.temp.low;
		tempRange = maxTemp-minTemp;
		// If the high and low are equal, every y computation would divide by zero, so the range is
		// forced to 1.
		if(tempRange == 0){
			tempRange = 1;
		}
		Time now = new Time();
		now.setToNow();
		// Matching needs entry names in the same unpadded form, e.g. hour 9 becomes "9:00".
		currentHour = Integer.toString(now.hour)+":00";
		labelPaint = new Paint();
		labelPaint.setColor(getResources().getColor(R.color.hourly_text));
		labelPaint.setTextSize(getResources().getDimension(R.dimen.hourly_text_size));
		labelPaint.setAntiAlias(true);
		
		tickPaint = new Paint();
		tickPaint.setColor(getResources().getColor(R.color.hourly_text));
		tickPaint.setStrokeWidth(getResources().getDimension(R.dimen.hourly_line_width));
		tickPaint.setAntiAlias(true);
	}

	private void drawChart(Canvas canvas) {
		
		// Layout in eighths of the height: the curve spans 1.5 to 3.5 units and the baseline sits
		// at 6 units. For example, height 800 gives unit 100, a curve from 150 to 350 and a
		// baseline at 600. viewHeight/8 is integer division.
		unitHeight = viewHeight/8;
		baseOffset = (float)(1.5*unitHeight);
		chartHeight = 2*unitHeight;
		
		float lastTempX = 0;
		float lastTempY = 0;
		float lastX, lastY;
		lastX = lastY = 0;
        // Turns false at the current-hour entry unless that entry is type 3. After that, segments
        // and text use the highlight colour and fills use dayFillPaint.
        boolean isDay = true;
		
		// A run of equal consecutive temperatures: tempLevel is its length and tempLevelTemp its
		// value. The run is labelled once, when it ends.
		int tempLevel = 0;
		int tempLevelTemp = 0;
		// The same counting for climate codes, used to place one icon per run.
		int weatherLevel = 0;
		int weatherLevelTemp = 0;
		
		Path path = new Path();
		
		// Tick marks at every column except the first, 8 px tall above the baseline, with the
		// current hour highlighted.
		for(int i=0;i<hours.size();i++){
			if(i!=0){
				linePaint.setColor(getResources().getColor(R.color.hourly_text));
				if(hours.get(i).name.equals(currentHour)){
					linePaint.setColor(getResources().getColor(R.color.hourly_text_highlight));
				}
				canvas.drawLine(i * columnWidth, unitHeight * 6f, i * columnWidth, unitHeight * 6f - 8f, linePaint);//画竖线
			}
		}
		for (int i = 0; i < hours.size(); i++) {
			float x = i * columnWidth;
			// Higher temperature means smaller y. For example, max 30, min 20 and temp 25 with the
			// layout above give 150 + 0.5 * 200 = 250.
			float y = baseOffset + ((maxTemp - hours.get(i).temp)/tempRange) * chartHeight;
		
			if(i==0){
				tempLevel++;
				tempLevelTemp = hours.get(i).temp;
			}else{
				if(!Boolean.valueOf(isDay)){
					linePaint.setColor(getResources().getColor(R.color.hourly_text_highlight));
				}else{
					linePaint.setColor(getResources().getColor(R.color.hourly_text));
				}				
				// The colour reflects isDay as it stood before this entry, so the segment ending
				// at the current hour still uses the normal colour.
				canvas.drawLine(lastTempX, lastTempY, x, y, linePaint);//连接点线
				
				// The last entry gets no hour or sunrise/sunset label; it only closes the open
				// temperature run.
				if(i!=hours.size()-1){
					if(!Boolean.valueOf(isDay)){
						textPaint.setColor(getResources().getColor(R.color.hourly_text_highlight));
					}else{				
						textPaint.setColor(getResources().getColor(R.color.hourly_text));
					}
					
					if(hours.get(i).type!=1){
						// Keeps hours and minutes of the part after the first space, e.g. "x
						// 06:12:30" becomes "06:12"; the time string must contain a space and a
						// colon.
						String time = hours.get(i).time.split(" ")[1];
						String[] timetemp = time.split(":");
						time = timetemp[0]+":"+timetemp[1];
						String message;
						if(hours.get(i).type==3){
							message = "日落";
						}else{
							message = "日出";
						}

						int l = measureTextWidth(textPaint, message);
						int he = measureTextHeight(textPaint, message);
						// Event name below the baseline after a 20 px gap, with its time a further
						// 10 px under it.
						canvas.drawText(message, x-l/2,unitHeight*6f+20+he, textPaint);
						
						int lt = measureTextWidth(textPaint, time);
						int het = measureTextHeight(textPaint, time);		
						canvas.drawText(time, x-lt/2,unitHeight*6f+20+he+het+10, textPaint);
					}else{
						String temp = hours.get(i).name;
						// The current hour gets a 5 px dot on the curve and the 现在 label in the
						// larger now-text size.
						if(hours.get(i).name.equals(currentHour)){
							float xTemp = i * columnWidth;
							float yTemp = baseOffset + ((maxTemp - hours.get(i).temp)/tempRange) * chartHeight;
							Paint p = new Paint();
							p.setStyle(Paint.Style.FILL);
							p.setColor(getResources().getColor(R.color.hourly_text_highlight));
							canvas.drawCircle(xTemp, yTemp, 5, p);

							temp = "现在";
						}else if(i==1){
							temp = hours.get(i).name;
						}else{
							temp = "";
							if((i-1)%3==0)
								temp = hours.get(i).name;
						}
						
						if(temp.contains("现在")){
							textPaint.setColor(getResources().getColor(R.color.hourly_text_highlight));
							textPaint.setTextSize(getResources().getDimension(R.dimen.hourly_now_text_size));
							
							int lt = measureTextWidth(textPaint, temp);
							int het = measureTextHeight(textPaint, temp);
							canvas.drawText(temp, x-lt/2,unitHeight*6f+20+het, textPaint);
							
							// Restores the normal size so later labels are not drawn large.
							textPaint.setTextSize(getResources().getDimension(R.dimen.hourly_text_size));
						}else if(!temp.equals("")){
							int lt = measureTextWidth(textPaint, temp);
							int het = measureTextHeight(textPaint, temp);
							canvas.drawText(temp, x-lt/2,unitHeight*6f+20+het, textPaint);
						}
					}					
					
					// On a change, the finished run covers columns i-tempLevel to i-1 and gets its
					// label 10 px above the flat line.
					if(tempLevelTemp == hours.get(i).temp){
						tempLevel++;
					}else{
						if(!Boolean.valueOf(isDay)){
							textPaint.setColor(getResources().getColor(R.color.hourly_text_highlight));
						}else{
							textPaint.setColor(getResources().getColor(R.color.hourly_text));
						}
						// A run made only of column 0 gets no label.
						if(i-1 != 0){
							if(tempLevel%2==0){
								// Even length puts the label midway between the two middle
								// columns, e.g. run 2..5 (length 4) at i=6 gives 3.5 columns.
								int X = (i-tempLevel/2)*columnWidth-columnWidth/2;
								String temp = tempLevelTemp+"°";
								int l = measureTextWidth(smallTextPaint, temp);
								float Y = baseOffset + ((maxTemp - hours.get(i-1).temp)/tempRange) * chartHeight;
								canvas.drawText(temp, X-l/2,Y-10, textPaint);
							}else{
								// Odd length puts the label on the middle column, e.g. run 3..5 at
								// i=6 gives column 4.
								int X = (i-tempLevel/2-1)*columnWidth;
								String temp = hours.get(i-1).temp+"°";
								int l = measureTextWidth(smallTextPaint, temp);
								float Y = baseOffset + ((maxTemp - hours.get(i-1).temp)/tempRange) * chartHeight;
								canvas.drawText(temp, X-l/2,Y-10, textPaint);
							}
						}						
						tempLevel = 1;
						tempLevelTemp = hours.get(i).temp;
					}
					
				}else{
					// At the last entry a matching temperature extends the run to end here, so the
					// offsets shift by one: run 6..9 gives 7.5 and run 7..9 gives 8. Otherwise the
					// run ending at i-1 is labelled as in mid-chart, and the last point gets no
					// label.
					if(tempLevelTemp == hours.get(i).temp){
						tempLevel++;
						if(tempLevel%2==0){
							int X = (i-tempLevel/2+1)*columnWidth-columnWidth/2;
							String temp = tempLevelTemp+"°";
							int l = measureTextWidth(smallTextPaint, temp);
							float Y = baseOffset + ((maxTemp - hours.get(i-1).temp)/tempRange) * chartHeight;
							canvas.drawText(temp, X-l/2,Y-10, textPaint);
						}else{
							int X = (i-tempLevel/2)*columnWidth;
							String temp = hours.get(i-1).temp+"°";
							int l = measureTextWidth(smallTextPaint, temp);
							float Y = baseOffset + ((maxTemp - hours.get(i-1).temp)/tempRange) * chartHeight;
							canvas.drawText(temp, X-l/2,Y-10, textPaint);
						}
					}else{
						if(tempLevel%2==0){
							int X = (i-tempLevel/2)*columnWidth-columnWidth/2;
							String temp = tempLevelTemp+"°";
							int l = measureTextWidth(smallTextPaint, temp);
							float Y = baseOffset + ((maxTemp - hours.get(i-1).temp)/tempRange) * chartHeight;
							canvas.drawText(temp, X-l/2,Y-10, textPaint);
						}else{
							int X = (i-tempLevel/2-1)*columnWidth;
							String temp = hours.get(i-1).temp+"°";
							int l = measureTextWidth(smallTextPaint, temp);
							float Y = baseOffset + ((maxTemp - hours.get(i-1).temp)/tempRange) * chartHeight;
							canvas.drawText(temp, X-l/2,Y-10, textPaint);
						}
					}
				}
			}
			
			float fillX;
			float fillY;
			// Fill under the curve: a quad from the previous fill edge to this point, down to the
			// baseline.
			if(!Boolean.valueOf(isDay)){
				path.reset();
				fillX = i * columnWidth;
				fillY = baseOffset + ((maxTemp - hours.get(i).temp)/tempRange) * chartHeight;
				path.moveTo(lastX, unitHeight*6);
				path.lineTo(fillX, unitHeight*6);
				path.lineTo(fillX, fillY);
				path.lineTo(lastX, lastY);
				canvas.drawPath(path, dayFillPaint);
			}else{
				// At the current hour, unless it is type 3, the switch happens, and this quad
				// still uses nightFillPaint.
				if(hours.get(i).name.equals(currentHour)){
					if(hours.get(i).type!=3){
						isDay = false;

						path.reset();		
						fillX = i * columnWidth;
						fillY = baseOffset + ((maxTemp - hours.get(i).temp)/tempRange) * chartHeight;
						path.moveTo(lastX, unitHeight*6);
						path.lineTo(fillX, unitHeight*6);
						path.lineTo(fillX, fillY);
						path.lineTo(lastX, lastY);
						canvas.drawPath(path, nightFillPaint);
					}else{
						// keep the previous fill edge
						fillX = lastX;
						// Nothing is filled here, so the next entry's quad reaches back to the
						// column before this one.
						fillY = lastY;
					}
				}else{
					// Column 0 only sets the first fill edge.
					if(i == 0){
						fillX = i * columnWidth;
						fillY = baseOffset + ((maxTemp - hours.get(i).temp)/tempRange) * chartHeight;
					}else{
						path.reset();		
						fillX = i * columnWidth;
						fillY = baseOffset + ((maxTemp - hours.get(i).temp)/tempRange) * chartHeight;
						path.moveTo(lastX, unitHeight*6);
						path.lineTo(fillX, unitHeight*6);
						path.lineTo(fillX, fillY);
						path.lineTo(lastX, lastY);
						canvas.drawPath(path, nightFillPaint);
					}
					
				}
				
			}
			
			// A climate icon is drawn when a climate run ends at an hourly entry, at each
			// sunrise/sunset entry, and at the last entry.
			if(i==0){
				weatherLevelTemp = hours.get(i).climate;
				weatherLevel++;
			}else{
				// At the last entry, if the climate matches and the previous entry was hourly, the
				// run first takes this column, and X works out to (i - weatherLevel/2 + 1/2)
				// columns. Every other case here gives (i - weatherLevel/2) columns, with
				// weatherLevel/2 taken exactly.
				if(i == hours.size()-1){
					if(weatherLevelTemp == hours.get(i).climate){
						if(hours.get(i-1).type != 1){
							
							if(weatherLevel%2 == 0){
								int X = (i-weatherLevel/2)*columnWidth;
								drawIcon((i-weatherLevel/2),weatherLevelTemp, X,canvas);
							}else{
								int X = (i-weatherLevel/2)*columnWidth-columnWidth/2;
								drawIcon((i-weatherLevel/2),weatherLevelTemp, X,canvas );
							}
						}else{
							weatherLevel++;
							if(weatherLevel%2 == 0){
								int X = (i-weatherLevel/2)*columnWidth;
								X += columnWidth/2;
								drawIcon((i-weatherLevel/2),hours.get(i).climate, X,canvas);
							}else{						
								int X = (i-weatherLevel/2)*columnWidth;				
								drawIcon((i-weatherLevel/2),hours.get(i).climate, X,canvas );
							}
						}
						
					}else{						
						if(weatherLevel%2 == 0){
							int X = (i-weatherLevel/2)*columnWidth;
							drawIcon((i-weatherLevel/2),weatherLevelTemp, X,canvas);
						}else{
							int X = (i-weatherLevel/2)*columnWidth-columnWidth/2;
							drawIcon((i-weatherLevel/2),weatherLevelTemp, X,canvas );
						}
					}
				}else{					
					// A sunrise/sunset entry draws its own icon on its column; climate 0 does no
					// harm, since the night lookup ignores it. The pending run's icon is drawn
					// next, and the count restarts at 1 with the same climate.
					if(hours.get(i).type!=1){
						if(weatherLevelTemp == hours.get(i).climate){
							weatherLevel++;
						}
						drawIcon(i,0, x,canvas );

						// Both parities give X = (i - weatherLevel/2 + 1/2) columns, e.g. length 4
						// at i=6 gives 4.5 and length 3 gives 5.
						if(weatherLevel%2 == 0){
							int X = (i-weatherLevel/2)*columnWidth;
							X += columnWidth/2;
							drawIcon((i-weatherLevel/2),weatherLevelTemp, X,canvas);
						}else{							
							int X = (i-weatherLevel/2)*columnWidth;
							drawIcon((i-weatherLevel/2),weatherLevelTemp, X,canvas );
						}
						weatherLevel = 1;
					}else{
						if(weatherLevelTemp == hours.get(i).climate){
							weatherLevel++;
						}else{
							// On a climate change at an hourly entry, a dashed line marks column i
							// from the curve down to the tick top, and the finished run's icon is
							// centred between its first column and i.
							float yd = baseOffset + ((maxTemp - hours.get(i).temp)/tempRange) * chartHeight;
							Path p = new Path();
							p.moveTo(columnWidth*i, yd);
							p.lineTo(columnWidth*i, unitHeight*6f - 8f);
							canvas.drawPath(p, dashedLinePaint);//画竖线
							
							// Both parities give X = (i - weatherLevel/2) columns, e.g. length 4
							// at i=6 gives 4 and length 3 gives 4.5.
							if(weatherLevel%2 == 0){
								int X = (i-weatherLevel/2)*columnWidth;
								drawIcon((i-weatherLevel/2),weatherLevelTemp, X,canvas);
							}else{									
								int X = (i-weatherLevel/2)*columnWidth;
								X -= columnWidth/2;
								drawIcon((i-weatherLevel/2),weatherLevelTemp, X,canvas );
							}
	
							weatherLevelTemp = hours.get(i).climate;
							weatherLevel = 1;
						}
						
					}
				}
				
				
			}
			

			// Both are carried to the next entry: the line's previous point and, separately, the
			// fill edge, which lags behind at a type 3 current hour.
			lastTempX = x;
			lastTempY = y;
			lastX = fillX;
			lastY = fillY;
		}
	}
	
	
	/**
	 * 
	 * @param p
	 * @param str
	 * @return 文字高度
	 */
    public static int measureTextHeight(Paint p, String str) {  
        // Measures the bounds of the first character only, so str must not be empty and the other
        // characters are ignored.
        Rect rect = new Rect();  
        p.getTextBounds(str, 0, 1, rect);  
        return rect.height();  
    }
    
    /**
     * i is an entry index that gives the type, dayType and curve height, and x is the icon's
     * centre. Hourly entries get a climate icon scaled to a columnWidth-10 square. Other entries
     * get the unscaled sunrise/sunset icon 10 px above the baseline, with a dashed line from the
     * curve at column i down to it.
     */
    public void drawIcon(int i, int climate,float x,Canvas canvas ){
		Bitmap b;
    	if(hours.get(i).type==1){
			// The resource must load as a BitmapDrawable, or the cast throws.
			iconBitmap = ((BitmapDrawable)getResources().getDrawable(getIconResId(climate,hours.get(i).dayType,false))).getBitmap();
			b = scaleBitmap(iconBitmap, columnWidth-10, columnWidth-10);
							
		}else{						
			iconBitmap = ((BitmapDrawable)getResources().getDrawable(getIconResId(climate,hours.get(i).type-1,true))).getBitmap();
			b = iconBitmap;
		}
    	
		int left = (int) (x-b.getWidth()/2);
		int top = (int) ((maxTemp - hours.get(i).temp)/tempRange * chartHeight + baseOffset);
		
		if(hours.get(i).type==1){
			// Centres the icon at (baseline + top) / 2, e.g. top 250 and baseline 600 put its
			// centre at 425.
			canvas.drawBitmap(b , left, (int)((unitHeight * 6f - top)/2f + top - b.getHeight()/2), null);
		}else{
			canvas.drawBitmap(b , left, unitHeight * 6f - b.getHeight() - 10, null);
			Path p = new Path();
			p.moveTo(columnWidth * i, top);
			p.lineTo(columnWidth * i, unitHeight * 6f - b.getHeight() - 10);
			canvas.drawPath(p, dashedLinePaint);//画竖线
		}
    	
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// drawChart takes its whole vertical layout from this height, so it must be set before
		// each draw.
		viewHeight = getHeight();
		
		drawChart(canvas);
	}

}
