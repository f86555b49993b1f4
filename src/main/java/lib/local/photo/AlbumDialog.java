package lib.local.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 相册选择框: a title over the list of albums.
 */
public class AlbumDialog extends Dialog {

	/**
	 * The activity itself, because AlbumListAdapter reads the display through it; the dialog's own
	 * context is only a wrapper.
	 */
	private Context context;

	private TextView titleView;

	private ListView albumList;

	public AlbumDialog(Context context, int theme) {
		super(context, theme);
		// Kept for the adapter created in setAlbums.
		this.context = context;

		// Built in code so the views exist before show() and setTitle/setAlbums can run after it.
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		titleView = new TextView(context);
		titleView.setTextSize(16);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(20, 20, 20, 20);
		albumList = new ListView(context);
		root.addView(titleView);
		root.addView(albumList);
		setContentView(root);
		// Spans the screen width, as the activity shows it at the bottom.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Writes the title view inside the layout; the window's own title is not used.
		titleView.setText(title);
	}

	public void setAlbums(List<Album> albums) {
		// A new adapter each call; the list shows only the last albums given.
		albumList.setAdapter(new AlbumListAdapter(context, albums));
	}

	/**
	 * The position given to the listener is the album's index in the list passed to setAlbums.
	 */
	public void setOnAlbumClickListener(AdapterView.OnItemClickListener listener) {
		albumList.setOnItemClickListener(listener);
	}
}
