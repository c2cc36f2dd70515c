package me.quarero.seller.store.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import androidx.annotation.Nullable;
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

import me.quarero.lib.store.db.Db_MyStore_Save;
import me.quarero.lib.utils.fire.FStorage;
import me.quarero.lib.utils.image.GalleryReader;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.uiutils.PicassoSetter;
import me.quarero.lib.utils.xtra.Permissions;
import me.quarero.seller.R;

/**
 * Lets the seller pick an image, crop it to a square, upload it as the store logo and keep the
 * resulting download URL on the store.
 */
public class Store_Logo extends Fragment implements OnSuccessListener<UploadTask.TaskSnapshot>, OnFailureListener {
    View root;
    GalleryReader reader;
    ProgressBar progress;
    private static int REQ_GALLERY;
    Button btnChoose;
    TextView l_message;
    ImageView imageView;
    AppObserver observer;

    String file_name;
    String destinationFile;
    Store store;
    LinearLayout layout_btn;

    public Store_Logo() {
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null==root){
            root = inflater.inflate(R.layout.store_logo,container,false);
            init();
        }
        return root;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The store is read here because init, run from onCreateView, needs store.getId() for the
        // file name. Attach always comes before the view is created.
        super.onAttach(context);
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        store = observer.getMyStore().getValue();
    }

    private void init(){
        imageView = root.findViewById(R.id.image_preview);
        progress = root.findViewById(R.id.progress);
        progress.setVisibility(ProgressBar.INVISIBLE);
        l_message=root.findViewById(R.id.l_message);
        l_message.setVisibility(TextView.INVISIBLE);
        btnChoose = root.findViewById(R.id.btn_save);
        layout_btn= root.findViewById(R.id.layout_btn);

        reader = new GalleryReader(getActivity());

        btnChoose.setOnClickListener(v->openGallery());

        // The crop output is named after the store id. For example, id "abc" gives <files
        // dir>/abc.png, so repeated crops overwrite the same file.
        file_name = store.getId()+".png";
        destinationFile = getActivity().getFilesDir() + "/" + file_name;
        PicassoSetter.set(getActivity(),store.getStoreLogo(),R.drawable.img_item,imageView);
    }

    private void openGallery() {
        // The gallery is not opened while Permissions.storagePermission reports false.
        if (!Permissions.storagePermission(getActivity(), 1)) {
            return;
        }

        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pick, REQ_GALLERY);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result that does not come from the gallery request is treated as a possible crop
        // result.
        if (requestCode == REQ_GALLERY) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // loadImage has to run before getImageUri, which supplies the crop source.
            reader.loadImage(data);
            Uri image = Uri.fromFile(new File(destinationFile));
            // crop to a square of at most 300x300, result comes back to this fragment
            UCrop.of(reader.getImageUri(), image)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(300, 300)
                    .start(getContext(), Store_Logo.this, UCrop.REQUEST_CROP);



        } else {

            // After a successful crop, the cropped file is shown and uploaded straight away.
            if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                reader.setImage(destinationFile);
                imageView.setImageBitmap(reader.getBitmap());
                uploadImage();
            } else {
                Log.d(NetRequest.TAG, "Error in loading/cropping image");
            }
        }


    }

    private void uploadImage(){
        btnChoose.setVisibility(Button.GONE);
        progress.setVisibility(ProgressBar.VISIBLE);
        l_message.setText("Processing image...");
        l_message.setVisibility(TextView.VISIBLE);
        new FStorage().uploadStoreLogo(destinationFile,this,this);
    }



    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

        // The upload snapshot gives only the storage reference, so the public URL needs a second
        // request.
        taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                if (!task.isSuccessful()) {
                    onFailure(task.getException());
                    return;
                }
                String logoUrl = task.getResult().toString();
                // The URL is published to the observer, saved locally and sent remotely. Then this
                // screen is popped.
                store.setStoreLogo(logoUrl);
                observer.getMyStore().setValue(store);

                new Db_MyStore_Save().saveToLocal(getActivity(), store);
                new Db_MyStore_Save().updateLogo(store);

                Log.d("IMAGE_URL","" + task.getResult().toString());
                PicassoSetter.reset(getActivity(), logoUrl, R.drawable.imc_logo_android,imageView );

                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Runs as soon as the upload succeeds, without waiting for the URL request, because the
        // uploaded copy no longer needs the local file.
        deleteLocalFile();

    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Brings back the choose button so the user can retry.
        btnChoose.setVisibility(Button.VISIBLE);
        progress.setVisibility(ProgressBar.GONE);
        l_message.setText("Processing failed. Retry");
    }

    private void deleteLocalFile(){
        File file = new File(destinationFile);
        // Only a regular file is deleted. A missing path is ignored.
        if (file.isFile()){
            if (file.exists()){
                file.delete();
            }
        }
    }
}
