/*
 * Routes activity results to callbacks keyed by request code. Listeners are stored in the public
 * SparseArray under their request code. onActivityResult looks the listener up, removes it, and
 * then invokes it.
 */
package app.update.result;

import android.app.Fragment;
import android.content.Intent;
import android.util.SparseArray;

/**
 * 无界面Fragment：把startActivityForResult的结果交给以requestCode登记的监听
 */
public class ActResultDispatcherFragment extends Fragment
{
	public SparseArray<ActResultListener> listeners = new SparseArray<>();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		ActResultListener listener = listeners.get(requestCode);
		// The entry is removed before the callback runs. Each registration therefore fires at most
		// once, and a listener may register again under the same code inside onActResult without
		// being erased.
		listeners.remove(requestCode);
		if (listener != null)
		{
			listener.onActResult(resultCode, data);
		}
	}
}
