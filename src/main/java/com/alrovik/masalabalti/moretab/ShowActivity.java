/*
 * Shows one item whose image address, title text and body text arrive as string extras on the
 * launching intent. It loads the image into an ImageView with Picasso and puts the two strings
 * into TextViews.
 */
package com.alrovik.masalabalti.moretab;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.alrovik.masalabalti.R;

public class ShowActivity extends AppCompatActivity {

    ImageView showImage;
    TextView newsText,contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        showImage=findViewById(R.id.showImageView);
        newsText=findViewById(R.id.textNews);
        contentText=findViewById(R.id.textContent);

        Intent intent=getIntent();
        // The extra keys "image", "text" and "content" must match whatever the launching code puts
        // on the intent.
        String image=intent.getStringExtra("image");
        String text=intent.getStringExtra("text");
        String content=intent.getStringExtra("content");

        // Picasso shows the launcher icon while the image loads, and the same icon if the load
        // fails.
        Picasso.with(this)
                .load(image)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(showImage);
        newsText.setText(text);
        contentText.setText(content);
    }
}
