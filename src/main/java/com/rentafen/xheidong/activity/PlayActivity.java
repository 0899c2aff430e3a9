/*
 * Plays one local video file with LibVLC on a SurfaceView, with touch controls for seeking, speed,
 * volume, brightness, locking and orientation. onCreate builds the player and binds each control
 * to a PlayerClickListener with its own code. It loads the file named by "file_path" and finishes
 * the activity when the extra is missing or the file does not exist. The surface, gesture, seek
 * and touch handlers all receive this activity. togglePlayPause ties the wake lock to playback,
 * onPause pauses the player, and onDestroy releases the player, the library and the lock.
 */
package com.rentafen.xheidong.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rentafen.xheidong.R;

import app.handlers.BaseActivity;
import handlers.PlayerClickListener;
import app.handlers.PlayerGestureListener;
import app.handlers.PlayerSeekListener;
import app.handlers.PlayerSurfaceCallback;
import app.handlers.PlayerTouchListener;
import handlers.ResetSpeedRunnable;
import listeners.ActivityListener;

import java.io.File;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

public class PlayActivity extends BaseActivity{

    public SurfaceView surfaceView;
    public MediaPlayer mediaPlayer;
    public LibVLC vlc;
    public String filePath;
    public Uri fileUri;
    public ProgressBar loadingBar, brightnessBar, volumeBar;
    public SeekBar seekBar;
    public View touchArea;
    public LinearLayout speedPanel, volumePanel, brightnessPanel;
    public TextView speedText, titleText, hintText, currentTimeText, totalTimeText;

    // 播放控制相关变量
    public ImageButton prevButton, playButton, forwardButton, speedButton, volumeButton, lockButton, fullscreenButton, rotateButton;
    public RelativeLayout topBar, middleBar, bottomBar;
    /**
     * Created on the thread that builds the activity, so tasks posted to it, such as
     * resetSpeedTask, run on the main thread.
     */
    public final Handler handler = new Handler();
    public boolean isLocked = false;  // 锁屏状态

    /**
     * resetSpeed acts only while this is true; it then clears the flag and sets the rate back to
     * 1.
     */
    public boolean isFastForwarding = false;  // 是否处于快进状态
    public int progressMax = 100;  // 最大进度
    public AudioManager audioManager;  // 音量控制
    /**
     * Read once in onCreate from STREAM_MUSIC. currentVolume and currentBrightness are not set in
     * this class.
     */
    public int maxVolume;  // 最大音量
    public int currentVolume;  // 当前音量
    public float currentBrightness;  // 当前亮度
    public PowerManager.WakeLock wakeLock;


    /**
     * Single instances are kept so the same Runnable can be posted and later removed;
     * removeCallbacks only matches the exact object that was posted.
     */
    public final ResetSpeedRunnable resetSpeedTask = new ResetSpeedRunnable(this);
    public final PlayerSurfaceCallback surfaceCallback = new PlayerSurfaceCallback(this);

    /**
     * 监听屏幕方向变化
     * @param newConfig The new device configuration.
     */
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Android calls this only for changes the activity declares it handles; otherwise the
        // activity is recreated, and onCreate sets the icon instead.
        super.onConfigurationChanged(newConfig);

        // 切换图标
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏时的逻辑
            fullscreenButton.setImageResource(R.drawable.ic_close);
        } else {
            // 竖屏时的逻辑
            fullscreenButton.setImageResource(R.drawable.ic_setting);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_activity);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created but not acquired here; togglePlayPause acquires it when playback starts.
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of acquiring.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "PlayActivity::WakeLock");

        surfaceView = findViewById(R.id.surface_view);
        // Added before the player exists; the callback holds this activity and reaches mediaPlayer
        // through it.
        surfaceView.getHolder().addCallback(surfaceCallback);

        // 初始化 VLC 播放器
        vlc = new LibVLC(this, new ArrayList<>());
        // The player is built from this LibVLC instance; onDestroy releases the player first and
        // the library after it.
        mediaPlayer = new MediaPlayer(vlc);

        mediaPlayer.setEventListener(new ActivityListener(5, this));

        // 初始化各个组件
        loadingBar = findViewById(R.id.loading_bar);
        brightnessBar = findViewById(R.id.brightness_bar);
        volumeBar = findViewById(R.id.volume_bar);
        seekBar = findViewById(R.id.seek_bar);
        touchArea = findViewById(R.id.touch_area);

        // 音量初始化
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        topBar = findViewById(R.id.top_bar);
        middleBar = findViewById(R.id.middle_bar);
        bottomBar = findViewById(R.id.bottom_bar);

        speedPanel = findViewById(R.id.speed_panel);
        volumePanel = findViewById(R.id.volume_panel);
        brightnessPanel = findViewById(R.id.brightness_panel);

        // All three feedback panels start hidden; resetSpeed hides the speed panel again when
        // fast-forward ends.
        speedPanel.setVisibility(View.GONE);
        volumePanel.setVisibility(View.GONE);
        brightnessPanel.setVisibility(View.GONE);

        // 初始化控件
        prevButton = findViewById(R.id.close_button);
        // Field names differ from the view IDs: prevButton is close_button, playButton is
        // btn_primary and forwardButton is btn_secondary.
        playButton = findViewById(R.id.btn_primary);
        forwardButton = findViewById(R.id.btn_secondary);
        speedButton = findViewById(R.id.speed_button);
        volumeButton = findViewById(R.id.volume_button);
        lockButton = findViewById(R.id.lock_button);
        fullscreenButton = findViewById(R.id.fullscreen_button);  // 横竖屏切换
        rotateButton = findViewById(R.id.rotate_button);  // 横竖屏变向
        speedText = findViewById(R.id.speed_text);  // 倍速
        titleText = findViewById(R.id.title_text);
        hintText = findViewById(R.id.hintText);

        prevButton.setOnClickListener(new PlayerClickListener(this, 3));
        playButton.setOnClickListener(new PlayerClickListener(this, 4));
        forwardButton.setOnClickListener(new PlayerClickListener(this, 5));
        speedButton.setOnClickListener(new PlayerClickListener(this, 6));
        volumeButton.setOnClickListener(new PlayerClickListener(this, 7));
        lockButton.setOnClickListener(new PlayerClickListener(this, 8));
        // fullscreen, rotate and speedText use codes 0 to 2; the transport and panel buttons use 3
        // to 8.
        fullscreenButton.setOnClickListener(new PlayerClickListener(this, 0));
        rotateButton.setOnClickListener(new PlayerClickListener(this, 1));
        speedText.setOnClickListener(new PlayerClickListener(this, 2));

// 在滑动时的俩个数值
        currentTimeText = findViewById(R.id.current_time_text);
        totalTimeText = findViewById(R.id.total_time_text);

        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));


        GestureDetector gestureDetector = new GestureDetector(this, new PlayerGestureListener(0, this));

        // GestureDetector only sees events passed to it, so PlayerTouchListener on touchArea is
        // what feeds it.
        touchArea.setOnTouchListener(new PlayerTouchListener(this, gestureDetector));

        // 获取文件路径
        filePath = getIntent().getStringExtra("file_path");
        // finish does not return from onCreate, so the icon setup below still runs. onDestroy
        // later releases the player built above.
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                fileUri = Uri.fromFile(file);
                String fileName = file.getName();
                titleText.setText(fileName);
                // 设置媒体源
                Media media = new Media(vlc, fileUri);
                mediaPlayer.setMedia(media);
                // setMedia takes its own reference to the media, so the local one is released
                // straight away.
                media.release();
            } else {
                finish();
            }
        } else {
            finish();
        }

        // Sets the icon for the starting orientation, because onConfigurationChanged only runs on
        // later changes.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreenButton.setImageResource(R.drawable.ic_close);
        } else {
            fullscreenButton.setImageResource(R.drawable.ic_setting);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 0 is the default, so a missing setting counts as auto-rotate off. When it is on, the
        // sensor decides the orientation; when it is off, the current orientation is fixed.
        if (Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            // 系统允许切换
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            // 系统限制，手动处理
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is stopped, its video views are detached, and then it is released; the
        // library is released only after the player made from it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.getVLCVout().detachViews();
            mediaPlayer.release();
        }
        if (vlc != null) {
            vlc.release();
        }
        // isHeld guards release, because releasing a lock that is not held throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 重置倍速
     */
    public final void resetSpeed() {
        // Removing any pending reset first means a delayed resetSpeedTask cannot fire again after
        // this manual reset.
        handler.removeCallbacks(resetSpeedTask);

        // 如果是快进模式，恢复原来的播放速度
        if (isFastForwarding) {
            if (isFastForwarding) {
                isFastForwarding = false;
                mediaPlayer.setRate(1f);
                speedPanel.setVisibility(View.GONE);
                speedText.setText(getString(R.string.speed));
            }
        }
    }

    /**
     * 播放或暂停视频，同时控制屏幕常亮
     */
    public final void togglePlayPause() {
        // Pausing releases the lock and playing acquires it. The isHeld checks keep acquire and
        // release paired, since a reference-counted lock needs one release per acquire.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // 释放屏幕常亮
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } else {
            mediaPlayer.play();
            // 启用屏幕常亮
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }
    }
}
