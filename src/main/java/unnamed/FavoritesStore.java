package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Stores a per-number int in the "MY_FAVORITES" preferences file, keyed by the phone number
 * string.
 */
public class FavoritesStore {

	Activity activity;
	
	public FavoritesStore(Activity activity){
		this.activity = activity;
	}
	
	public int getFavorite(String number){
		SharedPreferences pref = activity.getSharedPreferences("MY_FAVORITES", activity.MODE_PRIVATE);
		// Numbers never saved read back as 0.
		return pref.getInt(number, 0);
	}
	
	public boolean setFavorite(String number, int favorite){
		SharedPreferences pref = activity.getSharedPreferences("MY_FAVORITES", activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(number, favorite);
		editor.commit();
		// Always returns true; the commit() result is not passed on.
		return true;
	}
}
