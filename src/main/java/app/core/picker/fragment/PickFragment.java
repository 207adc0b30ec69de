/*
 * Shows every image in the external MediaStore, newest first, in a three-column grid. Tapping a
 * cell adds or removes its content uri string in picked, up to the host PickActivity's Config max
 * count. The done button finishes the activity with RESULT_OK and picked as a string list under
 * EXTRA_PATHS. photos is filled in onCreateView before the adapter is attached, and picked is
 * shared by the cell click handlers and the done button.
 */
package app.core.picker.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.picsoframe.poiphoto.ui.PickActivity;
import com.mobzmania.picsoframe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the device's photos; a tap picks or unpicks one (up to the config's max count) and the
 * done action returns the picked uris, in picking order, in the "paths" extra.
 */
public class PickFragment extends Fragment {
    public static final String EXTRA_PATHS = "paths";

    public List<Uri> photos = new ArrayList<>();
    /**
     * Holds strings rather than Uris so it can go straight into putStringArrayListExtra; entries
     * keep the order they were tapped in.
     */
    public ArrayList<String> picked = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.poiphoto_fragment_pick, container, false);
        // The query runs on the main thread and must finish before the adapter reads photos.
        loadPhotos();
        RecyclerView grid = view.findViewById(R.id.pickGrid);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
        grid.setAdapter(new PhotoAdapter());
        view.findViewById(R.id.pickDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is still returned with RESULT_OK when nothing was picked.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, picked));
                getActivity().finish();
            }
        });
        return view;
    }

    private void loadPhotos() {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Only _ID is fetched, because each uri is built from the collection uri plus that id.
        Cursor cursor = getContext().getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // If the resolver gives no cursor, the grid simply stays empty.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            // Column 0 is _ID, the only one asked for; for example id 42 becomes the images uri
            // with /42 appended.
            photos.add(ContentUris.withAppendedId(images, cursor.getLong(0)));
        }
        cursor.close();
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {
        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poiphoto_item_pick, parent, false));
        }

        @Override
        public void onBindViewHolder(final PhotoHolder holder, int position) {
            final String photo = photos.get(position).toString();
            // The picture is decoded at 300 × 300 and centre-cropped, so large photos load as
            // small squares.
            Glide.with(getActivity()).load(photos.get(position)).override(300, 300).centerCrop().into(holder.photo);
            // Holders are recycled, so the check mark is set on every bind from the current
            // contents of picked.
            holder.check.setVisibility(picked.contains(photo) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns true for a photo already picked, so a second tap unpicks it.
                    // Otherwise the photo is added only below the maximum: with a max of 3 and
                    // three picked, a fourth tap changes nothing.
                    if (!picked.remove(photo) && picked.size() < ((PickActivity) getActivity()).getConfig().getMaxCount()) {
                        picked.add(photo);
                    }
                    // Uses the holder's current position rather than the one it was bound with,
                    // which may no longer match.
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        View check;

        PhotoHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.pickPhoto);
            check = view.findViewById(R.id.pickCheck);
        }
    }
}
