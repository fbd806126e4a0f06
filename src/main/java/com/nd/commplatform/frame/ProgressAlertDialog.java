/*
 * Builds an alert dialog for download progress: the constructor inflates the layout once, scales
 * the bar to 0–100, fills the message with placeholders and formats the title with the app name.
 * getCallback exposes a DialogProgressCallback created around this dialog. The cancel button has
 * its own listener, and the back key first notifies any KeyListener and then cancels the dialog.
 */
package com.nd.commplatform.frame;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressAlertDialog extends AlertDialog
{

	ProgressBar progressBar;
	TextView messageView;
    Button cancelButton;
	Context context;
	private String title;
	private TextView titleView;
	private LayoutInflater inflater;
	KeyListener keyListener;

	private ProgressCallback callback;

	public ProgressAlertDialog(String appName, Context context)
	{
		super(context);
		this.context = context;
		this.title = appName;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater
				.inflate(R.layout.download_progress_dialog, null);

		progressBar = (ProgressBar) layout
				.findViewById(R.id.download_progress);
		// A maximum of 100 makes the bar's progress values percentages.
		progressBar.setMax(100);

		titleView = (TextView) layout
				.findViewById(R.id.download_title);
		messageView = (TextView) layout
				.findViewById(R.id.download_message);
		// Must run after messageView is looked up, since it writes into that view.
		initMessage();
		initCallback();

        cancelButton = (Button) layout.findViewById(R.id.download_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        
		initTitle();
		setView(layout);
	}

	private void initMessage()
	{
		String placeholder = context
				.getResources()
				.getString(R.string.download_progress_format);
		// Both slots of the format get "--" before any figures are known.
		String message = String.format(placeholder, "--", "--");
		messageView.setText(message);
	}

	private void initTitle()
	{
		if (titleView != null)
		{
			String templete = context.getResources().getString(
					R.string.download_title_format);
			titleView.setText(String.format(templete, this.title));
		}
	}

	private void initCallback()
	{
		this.callback = new DialogProgressCallback(this);
	}

	public ProgressCallback getCallback()
	{
		return this.callback;
	}
	
	public void setKeyListener(KeyListener listener)
	{
		this.keyListener = listener;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(keyListener != null)
                	keyListener.onBack();
                
                this.cancel();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
