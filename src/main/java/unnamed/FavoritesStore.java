package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Stores a per-contact int in the "MY_FAVORITES" preferences file, keyed by the contact id string.
 */
public class FavoritesStore {

	Activity activity;
	
	public FavoritesStore(Activity activity){
		this.activity = activity;
	}
	
	public int getFavorite(String contactId){
		SharedPreferences pref = activity.getSharedPreferences("MY_FAVORITES", Activity.MODE_PRIVATE);
		// Ids never saved read back as 0.
		return pref.getInt(contactId, 0);
	}
	
	public boolean setFavorite(String contactId, int favorite){
		SharedPreferences pref = activity.getSharedPreferences("MY_FAVORITES", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(contactId, favorite);
		editor.commit();
		// Always returns true; the commit() result is not passed on.
		return true;
	}
}
