/*
 * Screen for editing up to five tags on an image; the tag data arrives as a parcelable array in
 * the launch intent. onCreate wires five fixed rows of views, copies each incoming tag and
 * pre-fills its text field, binds the image service, and starts a background thread running the
 * load task. The service connection and that task reach activity state through package-visible
 * fields. onDestroy asks the service to delete the photo under the stored url, unbinds, and stops
 * the detector.
 */
package com.nortavel.nssgg.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.nortavel.social.R;
import com.nortavel.social.SNSManager;
import com.nortavel.social.SnsCallbackHandler;
import com.nortavel.nssgg.data.Tag;
import com.nortavel.nssgg.service.ImageInfo;
import com.nortavel.nssgg.ui.PeoplePickListener;
import com.nortavel.nssgg.ui.TagFacesImageView;
import com.nortavel.nssgg.ui.TagFacesPanel;

public class TagFacesActivity extends Activity
{
    /**
     * Runs on a plain thread started at the end of onCreate, so any view changes it makes must go
     * through the UI thread.
     */
    private Runnable loadTagsTask = new ImageLoadRunnable(this);
    /**
     * Bound in onCreate, but unbound in onDestroy only when serviceInfo has been set.
     */
    private ServiceConnection imageServiceConnection = new TagFacesServiceConnection(this);
    
    TagFacesImageView faceImageView;
    ProgressBar progressBar;
    
    /**
     * Same length as the intent array, with null entries where the incoming tag was null. Stays
     * null when the intent carries no tags.
     */
    Tag[] tags;
    /**
     * Five rows cap the tag count. onCreate indexes these arrays by tag position, so the incoming
     * array must hold at most five entries.
     */
    ViewGroup[] tagViews = new ViewGroup[5];
    EditText[] tagEditTexts = new EditText[5];
    ImageButton[] tagButtons = new ImageButton[5];
    
    TagFacesPanel tagPanel;
    
    Button confirmButton;
    private Button cancelButton;
    
    Bitmap faceBitmap;
    
    /**
     * Stopped in onDestroy whether or not the service was ever connected.
     */
    com.evtanor.engine.EngineProcessor faceDetector = new com.evtanor.engine.EngineProcessor();
    com.evtanor.engine.FaceDetector faceEffects = new com.evtanor.engine.FaceDetector();
    com.evtanor.data.FaceDetectionResult faceFilter = new com.evtanor.data.FaceDetectionResult();
    
    String tagText;
    
    SNSManager imageLoader;
    
    private View.OnClickListener confirmClickListener = new TagFacesSaveClickListener(this);
    private View.OnClickListener cancelClickListener = new TagFacesCancelClickListener(this);

    SnsCallbackHandler loginHelper;
    
    /**
     * Null until set elsewhere; onDestroy uses it to decide whether to delete the photo and
     * unbind.
     */
    ImageInfo serviceInfo;
    
    /**
     * Creates the pick click listener for the tag row at index i, e.g. 2 for the third row.
     */
    static View.OnClickListener access$000(TagFacesActivity activity, int i)
    {
        return new TagFacesPickClickListener(activity, i);
    }

    /**
     * Creates the text watcher for the tag row at index i.
     */
    static TextWatcher access$700(TagFacesActivity activity, int i)
    {
        return new TagTextWatcher(activity, i);
    }

    /**
     * Creates the people pick callback for the tag row at index i.
     */
    static PeoplePickListener access$900(TagFacesActivity activity, int i)
    {
        return new PeoplePickCallback(activity, i);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        loginHelper = new SnsCallbackHandler(this);
        
        setContentView(R.layout.tag_faces_layout);
        
        faceImageView = (TagFacesImageView) findViewById(R.id.tag_faces_image);
        progressBar = (ProgressBar) findViewById(R.id.tag_faces_loading);
        
        confirmButton = (Button) findViewById(R.id.tag_faces_save);
        cancelButton = (Button) findViewById(R.id.tag_faces_cancel);
        
        tagViews[0] = (ViewGroup) findViewById(R.id.tag_faces_tag0);
        tagViews[1] = (ViewGroup) findViewById(R.id.tag_faces_tag1);
        tagViews[2] = (ViewGroup) findViewById(R.id.tag_faces_tag2);
        tagViews[3] = (ViewGroup) findViewById(R.id.tag_faces_tag3);
        tagViews[4] = (ViewGroup) findViewById(R.id.tag_faces_tag4);
        
        tagEditTexts[0] = (EditText) findViewById(R.id.tag_faces_tag0_edit);
        tagEditTexts[1] = (EditText) findViewById(R.id.tag_faces_tag1_edit);
        tagEditTexts[2] = (EditText) findViewById(R.id.tag_faces_tag2_edit);
        tagEditTexts[3] = (EditText) findViewById(R.id.tag_faces_tag3_edit);
        tagEditTexts[4] = (EditText) findViewById(R.id.tag_faces_tag4_edit);
        
        tagButtons[0] = (ImageButton) findViewById(R.id.tag_faces_tag0_button);
        tagButtons[1] = (ImageButton) findViewById(R.id.tag_faces_tag1_button);
        tagButtons[2] = (ImageButton) findViewById(R.id.tag_faces_tag2_button);
        tagButtons[3] = (ImageButton) findViewById(R.id.tag_faces_tag3_button);
        tagButtons[4] = (ImageButton) findViewById(R.id.tag_faces_tag4_button);
        
        confirmButton.setOnClickListener(confirmClickListener);
        cancelButton.setOnClickListener(cancelClickListener);
        
        Intent bundle = getIntent();
        // Reads the tags under the "TagFaces" key; a missing extra leaves every row empty.
        Parcelable[] tagInfos = bundle.getParcelableArrayExtra("TagFaces");
        if(tagInfos != null)
        {
            tags = new Tag[tagInfos.length];
            int i = 0, cnt = tagInfos.length;
            for(; i < cnt; i++)
            {
                // Each non-null entry goes through Tag's copy constructor. Null entries stay null
                // in tags and leave their row as laid out.
                Tag tag = (Tag) tagInfos[i];
                if(tag != null)
                {
                    tags[i] = new Tag(tag);
                    String tagText = tags[i].getMessage();
                    // A null or empty message leaves the field's text unchanged.
                    if(tagText != null && !tagText.equals(""))
                    {
                        tagEditTexts[i].setText(tagText);
                    }
                    // Text color shows whether the tag has a person id: blue when one is set,
                    // black otherwise.
                    if(tags[i].getPeopleId() == null)
                    {
                        tagEditTexts[i].setTextColor(Color.BLACK);
                    }
                    else
                    {
                        tagEditTexts[i].setTextColor(Color.BLUE);
                    }
                }
            }
        }
        
        // Binds by implicit action; BIND_AUTO_CREATE creates the service if it is not already
        // running.
        bindService(
                new Intent("com.nortavel.nssgg.ImageService.INTENT_BIND_IMAGE_SERVICE"),
                imageServiceConnection,
                Context.BIND_AUTO_CREATE);
                
        imageLoader = new SNSManager(this);
        
        // Started last, after the views and tags are in place, so the task can read them.
        Thread loadTagsThread = new Thread(loadTagsTask);
        loadTagsThread.start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // A non-null serviceInfo marks a completed connection; only then is the photo deleted and
        // the service unbound.
        if(serviceInfo != null)
        {
            try
            {
                serviceInfo.payload.deletePhoto(serviceInfo.url);
            }
            catch(RemoteException rex)
            {
                // A failed remote call is only printed, and unbinding still goes ahead.
                rex.printStackTrace();
            }
            unbindService(imageServiceConnection);
        }
        faceDetector.stop();
    }
}
