/*
 * Lets the user replace an item's picture by showing the current image, opening the gallery,
 * cropping the pick to a square, uploading it and storing the download link. The item comes from
 * the activity-scoped VM_Items in onAttach, which must run before init reads its id. A pick
 * returns through onActivityResult, ImgLoader reads it off the main thread and starts UCrop, and
 * the crop result comes back to onActivityResult and starts the upload. This fragment is the
 * upload's own success and failure listener. On success the item, view model and database get the
 * new link and the fragment leaves the back stack.
 */
package me.quarero.seller.items.entr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.UploadTask;
import com.peasx.app.droidglobal.http.connect.NetRequest;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import me.quarero.lib.items.db.Db__ItemSave;
import me.quarero.lib.utils.fire.FStorage;
import me.quarero.lib.utils.image.GalleryReader;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.lib.utils.uiutils.PicassoSetter;
import me.quarero.lib.utils.uiutils.ProgressDailog;
import me.quarero.lib.utils.xtra.Permissions;
import me.quarero.seller.R;

@SuppressWarnings("ConstantConditions")
public class Item_Image extends Fragment implements OnSuccessListener<UploadTask.TaskSnapshot>, OnFailureListener {

    View root;
    ProgressBar progress;
    ImageView imageView;
    TextView l_message;
    Button btnChoose;
    LinearLayout layout_btn;

    VM_Items vmItems;
    StoreItem storeItem;
    GalleryReader reader;
    /**
     * Request code for the gallery pick. It is never assigned, so it holds 0. It must stay
     * different from UCrop.REQUEST_CROP because onActivityResult tells the two results apart only
     * by code.
     */
    private static int REQ_GALLERY;
    /**
     * destinationFile is the crop output path inside app storage. That one file is read back for
     * the preview, uploaded, and then deleted.
     */
    String file_name, destinationFile, server_file;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept, so when the fragment comes back from the back stack
        // it reuses the view and init does not run again.
        if (root == null) {
            root = inflater.inflate(R.layout.item_image, container, false);
            init();
        }
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        vmItems = ViewModelProviders.of(getActivity()).get(VM_Items.class);
        storeItem = vmItems.getStoreItem().getValue();
    }

    private void init() {
        imageView = root.findViewById(R.id.image_preview);
        progress = root.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        l_message = root.findViewById(R.id.l_message);
        btnChoose = root.findViewById(R.id.btn_save);
        layout_btn = root.findViewById(R.id.layout_btn);

        reader = new GalleryReader(getActivity());
        btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });

        // An item with id "a7" gives "a7.png", so each item crops into its own file and a new crop
        // overwrites the previous one.
        file_name = storeItem.getId() + ".png";
        destinationFile = getActivity().getFilesDir() + "/" + file_name;

        // load existing image from server
        PicassoSetter.set(getActivity(), storeItem.getImage(), R.drawable.img_item, imageView);
    }

    private void openGallery() {

        // Without storage permission the pick is dropped, and the user has to tap the button
        // again.
        if (!Permissions.storagePermission(getActivity(), 1)) {
            return;
        }
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQ_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_GALLERY) {
            // A cancelled pick ends quietly, with nothing shown or logged.
            if (resultCode != Activity.RESULT_OK)
                return;
            new ImgLoader().execute(data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop wrote the cropped square to destinationFile, so the preview reads it back from
            // there before the upload starts.
            reader.setImage(destinationFile);
            imageView.setImageBitmap(reader.getBitmap());
            uploadImage();

        } else {
            Log.d(NetRequest.TAG, "Error in loading/cropping image");
        }
    }

    private void uploadImage() {
        // The button stays hidden during the upload so a second pick cannot start, and onFailure
        // brings it back.
        btnChoose.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        l_message.setText("Processing image...");
        new FStorage().uploadItemImage(destinationFile, Item_Image.this, Item_Image.this);
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

        // The upload snapshot carries no link, so a second request fetches the download URL. A
        // failure there is routed to onFailure so the button and message are restored.
        taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (!task.isSuccessful()) {
                    onFailure(task.getException());
                    return;
                }
                String imageUrl = task.getResult().toString();
                storeItem.setImage(imageUrl);
                vmItems.getStoreItem().setValue(storeItem);

                new Db__ItemSave().updateImageLink(storeItem);
                Log.d("IMAGE_URL", task.getResult().toString());
                PicassoSetter.reset(getActivity(), imageUrl, R.drawable.imc_logo_android, imageView);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // The local crop is deleted once the upload succeeds, while the URL request may still be
        // pending. A retry always begins with a new pick and crop, so the file is not needed
        // again.
        deleteLocalFile();
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        btnChoose.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        l_message.setText("Processing failed. Retry");
    }

    private void deleteLocalFile() {
        File file = new File(destinationFile);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    class ImgLoader extends AsyncTask<Intent, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressDailog.getInstance(getActivity()).show(true);
        }

        @Override
        protected Integer doInBackground(Intent... data) {
            // Reading the picked image runs on the background thread. The returned 1 is not read
            // by onPostExecute.
            reader.loadImage(data[0]);
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            ProgressDailog.getInstance(getActivity()).show(false);
            Uri destUri = Uri.fromFile(new File(destinationFile));
            // Crops the reader's copy of the pick into destinationFile as a square of at most 600
            // by 600. The result is sent back to this fragment under UCrop.REQUEST_CROP.
            UCrop.of(reader.getImageUri(), destUri).
                    withAspectRatio(1, 1).withMaxResultSize(600, 600)
                    .start(getContext(), Item_Image.this, UCrop.REQUEST_CROP);
        }
    }


}
