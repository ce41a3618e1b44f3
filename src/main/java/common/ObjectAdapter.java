/*
 * Wraps one delegate object together with an integer kind, and implements many unrelated callback
 * and compat interfaces by casting that delegate to whatever type each callback needs. The
 * constructors pick both values: content-info objects and builders, window-insets controllers, an
 * event logger, a read-only settings map, or any object with a kind chosen by the caller. Most
 * methods ignore kind and depend on the delegate's runtime type, so a call that does not match how
 * the adapter was built fails with ClassCastException. onValueChanged, onItemClick,
 * onItemLongClick, onBillingResult and toString branch on kind instead. The Matroska element
 * callbacks share state on one MkvExtractor: onSegmentElement resets per-element state and creates
 * each new TrackInfo, the string, unsigned and float callbacks fill in the current track and the
 * seek and cue data, and readElement parses block headers, lacing and sample bytes.
 */
package common;

import parsing.ParseException;

import contentinfo.ContentInfoHelper;

import extractor.CryptoSettings;
import extractor.ExtractorSource;
import extractor.UnseekableMap;

import sdk.SdkStatus;

import viewcompat.InsetsControllerApi30;

import sessions.SessionEvent;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.ContentInfo;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.WindowInsetsController;

import androidx.fragment.app.Z_2;

import app.ui.OnValueChangeListener;
import app.ui.RecyclerItemListener;
import app.ui.VideoItem;

import com.obvalix.vidmagic.FastVideo;
import com.obvalix.vidmagic.MainActivity;
import com.obvalix.vidmagic.MyProjects;
import com.obvalix.vidmagic.MyUtility;
import com.obvalix.vidmagic.PhotoFullscreen;
import com.obvalix.vidmagic.SlowVideo;
import com.obvalix.vidmagic.Subscription;
import com.obvalix.vidmagic.VideoFullscreen;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.B4_2;
import com.google.android.gms.internal.ads.By;
import com.google.android.gms.internal.ads.Eb;
import com.google.android.gms.internal.ads.L7;
import com.google.android.gms.internal.ads.Yy;
import com.google.android.gms.internal.ads.i7;
import com.google.android.gms.internal.ads.jE;
import com.google.android.gms.internal.ads.jm;
import com.google.android.gms.internal.ads.m7;
import com.google.android.gms.internal.ads.oj;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import datasource.DataReadException;
import datasource.FetchException;
import datasource.InputException;
import datasource.LoadException;
import datasource.SourceException;
import datasource.StreamReadException;

import mkv.MkvExtractor;
import mkv.TrackInfo;
import mkv.VarintReader;

import settings.Config;

import tasks.TaskCompleteListener;
import tasks.TokenTask;

import util.Checks;
import util.ParsableBytes;

/**
 * One instance serves exactly one role, the one its delegate can fulfil. Every interface method
 * casts delegate to the single type it expects, so only the calls matching the construction path
 * work on a given adapter.
 */
public final class ObjectAdapter implements viewcompat.ContentSource, viewcompat.ContentBuilder, By, TaskCompleteListener, signals.RefreshListener, futures.QueryHandler, OnValueChangeListener, RecyclerItemListener {
    // Selects which behaviour the shared methods use for the wrapped object.
    public final int kind;

    /**
     * Never reassigned after construction. Its runtime type must match every method that is called
     * on this adapter, because each method casts it without checking first.
     */
    public final Object delegate;
    /**
     * The entries of config.values are copied into a new HashMap before wrapping, so later changes
     * to config.values do not show through, and the wrapper rejects any write with
     * UnsupportedOperationException.
     */
    public ObjectAdapter(Config config) {
        kind = 28;
        this.delegate = Collections.unmodifiableMap(new HashMap<>(config.values));
    }
    /**
     * kind 0 with an EventLogger bound to the given tag; logEvent is the method that uses this
     * delegate.
     */
    public ObjectAdapter(Context context, String tag) {
        kind = 0;
        EventLogger obj = new EventLogger(context, tag);
        this.delegate = obj;
    }

    /**
     * Same as the tagged constructor, but the EventLogger gets a null tag.
     */
    public ObjectAdapter(Context context) {
        kind = 0;
        EventLogger obj = new EventLogger(context, null);
        this.delegate = obj;
    }
    /**
     * On API 25 or newer the three values go to the platform-backed content class; older releases
     * get a holder that stores the same three values.
     */
    public ObjectAdapter(Uri contentUri, ClipDescription description, Uri linkUri) {
        kind = 10;
        this.delegate = (Build.VERSION.SDK_INT >= 25 ? new inputcontent.PlatformContentInfo(contentUri, description, linkUri) : new holders.ContentInfoHolder(contentUri, description, linkUri, 16));
    }

    /**
     * kind 1 wraps a ContentInfo builder; setExtras, setLinkUri, setFlags and build2 cast delegate
     * to ContentInfo.Builder and so only work on this form.
     */
    public ObjectAdapter(ClipData clip, int source) {
        kind = 1;
        this.delegate = ContentInfoHelper.createBuilder(clip, source);
    }
    /**
     * kind 2 wraps a finished ContentInfo, the form read by getClip2, getFlags2, getSource2,
     * getContentInfo and toString.
     */
    public ObjectAdapter(ContentInfo wrapped) {
        kind = 2;
        // Dereferencing wrapped makes a null argument throw NullPointerException here rather than
        // at a later cast.
        wrapped.getClass();
        this.delegate = wrapped;
    }

    /**
     * Both branches produce kind 3, but only API 30 and newer gets the Api30 controller, with its
     * view field set to the same view passed to its constructor.
     */
    public ObjectAdapter(View view) {
        kind = 3;
        Object obj;
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 controller = new InsetsControllerApi30(view);
            obj = controller;
            controller.view = view;
        } else {
            obj = new viewcompat.InsetsControllerBase(view);
        }
        this.delegate = obj;
    }
    /**
     * Wraps an existing platform controller directly; the Api30 object is built with a null view,
     * so only its controller field is filled.
     */
    public ObjectAdapter(WindowInsetsController insetsController) {
        kind = 3;
        InsetsControllerApi30 obj = new InsetsControllerApi30(null);
        obj.controller = insetsController;
        this.delegate = obj;
    }
    /**
     * kind picks the branch in the methods that switch on it: 21 selects the speed-up table in
     * onValueChanged, 22 the main-screen path in the item callbacks, 24 the UI-thread path in
     * onBillingResult, 2 the ContentInfo text in toString.
     */
    public ObjectAdapter(Object obj, int kind) {
        this.kind = kind;
        this.delegate = obj;
    }
    /**
     * Two flags are checked in order: first the value read from L7.j, then the AdsConfig.current
     * flag for m7.Aa. Only when both are true does the query run on the background executor, and
     * the method then returns at once. Otherwise it falls through to an Eb built with the BANNER
     * format and the request's params, or null params when request is null.
     */
    public static void loadAd(Context context, AdRequest request, queryinfo.QueryInfoCallback callback) {
        adrequest.AdFormat format = adrequest.AdFormat.BANNER;
        m7.a(context);
        boolean enabled = ((Boolean) L7.j.p()).booleanValue();
        if (enabled) {
            i7 flag = m7.Aa;
            adsclient.AdsConfig settings = adsclient.AdsConfig.current;
            if (((Boolean) settings.flags.read(flag)).booleanValue()) {
                adsutil.AdsExecutors.background.execute(new queryinfo.QueryInfoRunnable(context, request, callback));
                return; }
        }
        new Eb(context, format, request == null ? null : request.params, null, 0).g(callback);
    }
    /**
     * Delegates straight to a QueryFunction; the adapter adds no handling of its own, so any
     * exception from apply reaches the caller.
     */
    @Override
    public final Object query(futures.QueryRequest request) {
        return ((functions.QueryFunction) this.delegate).apply(request);
    }

    private final void handleViewEvent(View view, int doc) {
    }
    /**
     * Handles the element ids this adapter treats as starting new parse state. It requires
     * extractor.output to be non-null, because checkStateNotNull throws otherwise. Ids not matched
     * fall through every branch and change nothing.
     */
    public final void onSegmentElement(int id, long contentPosition, long contentSize) throws ParseException {
        MkvExtractor extractor = (MkvExtractor) this.delegate;
        Checks.checkStateNotNull(extractor.output);
        if (id != 160) {
            if (id != 174) {
                if (id != 187) {
                    if (id != 19899) {
                        if (id != 20533) {
                            if (id != 21968) {
                                if (id != 408125543) {
                                    if (id != 475249515) {
                                        // Acts only while no seek map has been sent. If seeking
                                        // for cues is enabled and a cues position is known (not
                                        // -1), it only sets seekForCues. Otherwise it emits an
                                        // unseekable map with the known duration and sets
                                        // seekMapSent, so this happens at most once.
                                        if (id == 524531317 && !extractor.seekMapSent) {
                                            if (extractor.seekForCuesEnabled && extractor.cuesContentPosition != -1) {
                                                extractor.seekForCues = true;
                                            } else {
                                                extractor.output.seekMap(new UnseekableMap(extractor.durationUs));
                                                extractor.seekMapSent = true;
                                            }
                                        }
                                    } else {
                                        // Starts fresh cue lists. onUnsignedElement appends cue
                                        // times to cueTimesUs (id 179) and cluster positions to
                                        // cueClusterPositions (id 241).
                                        extractor.cueTimesUs = new jm();
                                        extractor.cueClusterPositions = new jm();
                                    }
                                } else {
                                    // -1 means no segment has been seen yet. Seeing this id again
                                    // at the same position is accepted and rewrites the same
                                    // values; a different position throws a ParseException.
                                    long segmentPosition = extractor.segmentContentPosition;
                                    if (segmentPosition != -1 && segmentPosition != contentPosition) {
                                        throw ParseException.malformed(null, "Multiple Segment elements not supported");
                                    }
                                    extractor.segmentContentPosition = contentPosition;
                                    extractor.segmentContentSize = contentSize;
                                }
                            } else {
                                // Sets hasColorInfo on the track being built; onUnsignedElement id
                                // 21947 also sets it.
                                extractor.assertInTrackEntry(21968);
                                extractor.currentTrack.hasColorInfo = true;
                            }
                        } else {
                            extractor.assertInTrackEntry(20533);
                            extractor.currentTrack.hasContentEncryption = true;
                        }
                    } else {
                        // Clears the pending seek entry to -1 so that stale values from the
                        // previous entry are not reused. readElement id 21419 fills the id and
                        // onUnsignedElement id 21420 fills the position.
                        extractor.seekEntryId = -1;
                        extractor.seekEntryPosition = -1L;
                    }
                } else {
                    // Clearing this flag lets onUnsignedElement record the first cluster position
                    // of the next cue point; later positions for the same point are ignored until
                    // this runs again.
                    extractor.seenClusterPositionForCuePoint = false;
                }
            } else {
                // Each new TrackInfo starts from these defaults, and later elements overwrite them
                // field by field. -1 marks dimensions, projection, stereo and colour values as not
                // given. Audio starts at one channel and 8000 Hz, the language at "eng", and
                // flagDefault at true. Assigning it to currentTrack replaces any earlier track
                // object.
                TrackInfo track = new TrackInfo();
                track.width = -1;
                track.height = -1;
                track.displayWidth = -1;
                track.displayHeight = -1;
                track.displayUnit = 0;
                track.projectionType = -1;
                track.projectionPoseYaw = 0.0f;
                track.projectionPosePitch = 0.0f;
                track.projectionPoseRoll = 0.0f;
                track.projectionData = null;
                track.stereoMode = -1;
                track.hasColorInfo = false;
                track.colorSpace = -1;
                track.colorTransfer = -1;
                track.colorRange = -1;
                track.maxContentLuminance = 1000;
                track.maxFrameAverageLuminance = 200;
                track.primaryRChromaticityX = -1.0f;
                track.primaryRChromaticityY = -1.0f;
                track.primaryGChromaticityX = -1.0f;
                track.primaryGChromaticityY = -1.0f;
                track.primaryBChromaticityX = -1.0f;
                track.primaryBChromaticityY = -1.0f;
                track.whitePointChromaticityX = -1.0f;
                track.whitePointChromaticityY = -1.0f;
                track.maxMasteringLuminance = -1.0f;
                track.minMasteringLuminance = -1.0f;
                track.channelCount = 1;
                track.audioBitDepth = -1;
                track.sampleRate = 8000;
                track.codecDelayNs = 0;
                track.seekPreRollNs = 0;
                track.flagDefault = true;
                track.language = "eng";
                extractor.currentTrack = track;
            }
        } else {
            // A new block group starts with no reference block and zero discard padding;
            // onUnsignedElement ids 251 and 30114 can set these again.
            extractor.blockHasReferenceBlock = false;
            extractor.blockGroupDiscardPaddingNs = 0;
        }
    }

    /**
     * Only four ids are handled; any other string element is ignored without error.
     * extractor.getClass() throws NullPointerException at once if the delegate is null.
     */
    public final void onStringElement(String str, int i) throws ParseException {
        MkvExtractor extractor = (MkvExtractor) this.delegate;
        extractor.getClass();
        if (i != 134) {
            if (i != 17026) {
                if (i != 21358) {
                    if (i == 2274716) {
                        extractor.assertInTrackEntry(i);
                        extractor.currentTrack.language = str;
                    }
                } else {
                    extractor.assertInTrackEntry(i);
                    extractor.currentTrack.name = str;
                }
            } else if (!"webm".equals(str) && !"matroska".equals(str)) {
                throw ParseException.malformed(null, "DocType " + str + " not supported");
            }
        } else {
            extractor.assertInTrackEntry(i);
            extractor.currentTrack.codecId = str;
        }
    }

    @Override
    public final ClipData getClip2() {
        return ((ContentInfo) this.delegate).getClip();
    }

    @Override
    public final viewcompat.ContentData build2() {
        // The built ContentInfo is rewrapped in a kind-2 adapter so that the ContentData it
        // returns can use the read-side methods.
        return new viewcompat.ContentData(new ObjectAdapter(((ContentInfo.Builder) this.delegate).build()));
    }

    @Override
    public final void setExtras(Bundle bundle) {
        // Works only on the kind-1 builder delegate; setLinkUri and setFlags follow the same rule.
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.delegate, bundle);
    }

    // Maps the chosen speed step to a playback factor and the matching audio tempo filter.
    @Override
    public final void onValueChanged(int i) {
        switch (this.kind) {
            case 21:
                // For speed-up, step n sets the factor to 1/n, and the atempo chain multiplies
                // out to n (each atempo within 0.5-2.0), so sound and picture keep one length.
                FastVideo fastVideo = (FastVideo) this.delegate;
                // Any step outside 1 to 8 returns without changing either field, so the previous
                // speed stays in effect.
                if (i != 1) {
                    if (i == 2) {
                        fastVideo.speedFactor = 0.5f;
                        fastVideo.audioFilter = "atempo=2.0";
                        return;
                    }
                    if (i == 3) {
                        // Worked example for step 3: the video factor is 1/3, and the audio chain
                        // 2.0 × 1.5 = 3, so both tracks become three times faster.
                        fastVideo.speedFactor = 0.33333334f;
                        fastVideo.audioFilter = "atempo=2.0,atempo=1.5";
                        return;
                    }
                    if (i == 4) {
                        fastVideo.speedFactor = 0.25f;
                        fastVideo.audioFilter = "atempo=2.0,atempo=2.0";
                        return;
                    }
                    if (i == 5) {
                        fastVideo.speedFactor = 0.2f;
                        fastVideo.audioFilter = "atempo=2.0,atempo=2.0,atempo=1.25";
                        return;
                    }
                    if (i == 6) {
                        fastVideo.speedFactor = 0.16666667f;
                        fastVideo.audioFilter = "atempo=2.0,atempo=2.0,atempo=1.5";
                        return;
                    }
                    if (i == 7) {
                        fastVideo.speedFactor = 0.14285715f;
                        fastVideo.audioFilter = "atempo=2.0,atempo=2.0,atempo=1.75";
                        return;
                    }
                    if (i != 8) {
                        return;
                    }
                    fastVideo.speedFactor = 0.125f;
                    fastVideo.audioFilter = "atempo=2.0,atempo=2.0,atempo=2.0";
                    return;
                }
                // Step 1 is normal speed: factor 1 and an empty filter string.
                fastVideo.speedFactor = 1.0f;
                fastVideo.audioFilter = "";

                return ;
            default:
                // Any kind other than 21 is treated as slow motion. Step n sets the factor to n,
                // and the atempo chain multiplies out to 1/n (each atempo within 0.5-2.0).
                SlowVideo slowVideo = (SlowVideo) this.delegate;
                // As in the speed-up table, steps outside 1 to 8 leave speedFactor and
                // audioTempoFilter unchanged.
                if (i != 1) {
                    if (i == 2) {
                        slowVideo.speedFactor = 2.0f;
                        slowVideo.audioTempoFilter = "atempo=0.5";
                        return;
                    }
                    if (i == 3) {
                        slowVideo.speedFactor = 3.0f;
                        slowVideo.audioTempoFilter = "atempo=0.5,atempo=0.6666667";
                        return;
                    }
                    if (i == 4) {
                        slowVideo.speedFactor = 4.0f;
                        slowVideo.audioTempoFilter = "atempo=0.5,atempo=0.5";
                        return;
                    }
                    if (i == 5) {
                        slowVideo.speedFactor = 5.0f;
                        // Worked example for step 5: the video factor is 5, and the audio chain
                        // 0.5 × 0.5 × 0.8 = 0.2, so audio slows to one fifth of its speed,
                        // matching the video.
                        slowVideo.audioTempoFilter = "atempo=0.5,atempo=0.5,atempo=0.8";
                        return;
                    }
                    if (i == 6) {
                        slowVideo.speedFactor = 6.0f;
                        slowVideo.audioTempoFilter = "atempo=0.5,atempo=0.5,atempo=0.6666667";
                        return;
                    }
                    if (i == 7) {
                        slowVideo.speedFactor = 7.0f;
                        slowVideo.audioTempoFilter = "atempo=0.5,atempo=0.5,atempo=0.5714286";
                        return;
                    }
                    if (i != 8) {
                        return;
                    }
                    slowVideo.speedFactor = 8.0f;
                    slowVideo.audioTempoFilter = "atempo=0.5,atempo=0.5,atempo=0.5";
                    return;
                }
                // Step 1 restores factor 1 with no tempo filter.
                slowVideo.speedFactor = 1.0f;
                slowVideo.audioTempoFilter = "";

        }
    }

    @Override
    public final int getFlags2() {
        // Reads from the kind-2 ContentInfo delegate; a builder delegate would fail the cast here.
        return ((ContentInfo) this.delegate).getFlags();
    }

    @Override
    public final ContentInfo getContentInfo() {
        // Returns the wrapped object itself, not a copy.
        return (ContentInfo) this.delegate;
    }

    @Override
    public final void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.delegate, uri);
    }

    @Override
    public final int getSource2() {
        return ((ContentInfo) this.delegate).getSource();
    }

    /**
     * obj must be an AdResponse. While holding the delegate's monitor, it passes the response
     * wrapped in B4_2 to the delegate's s1.
     */
    @Override
    public final void j(Object obj) {
        jE target = (oj) this.delegate;
        adquery.AdResponse response = (adquery.AdResponse) obj;
        synchronized (target) {
            target.s1(new B4_2(response, 15));
        }
    }

    @Override
    public final void setFlags(int flags) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.delegate, flags);
    }
    /**
     * Chooses between two sources by the type of the fragment's S field: when S is an h_2, it
     * returns K from S's E field; otherwise it returns K from what fragment.I() returns.
     */
    public final Object getActivityResultRegistry() {
        androidx.fragment.app.s_2 fragment = (androidx.fragment.app.s_2) this.delegate;
        androidx.fragment.app.u_2 host = fragment.S;
        if (!(host instanceof androidx.activity.result.h_2)) {
            return fragment.I().K;
        }
        return host.E.K;
    }
    /**
     * Forwards to a() on the Z_2 delegate and adds nothing of its own.
     */
    @Override
    public final void refresh() {
        ((Z_2) this.delegate).a();
    }

    /**
     * Reads binary element payloads of the given size from input. Unlike the string, float and
     * unsigned callbacks, an id not listed here throws "Unexpected id" instead of being ignored.
     */
    public final void readElement(int id, int size, ExtractorSource input) throws ParseException, EOFException, InterruptedIOException, StreamReadException, SourceException, DataReadException, InputException, FetchException, LoadException {
        MkvExtractor extractor = (MkvExtractor) this.delegate;
        SparseArray tracks = extractor.tracks;
        if (id != 161 && id != 163) {
            if (id != 165) {
                if (id != 16877) {
                    if (id != 16981) {
                        if (id != 18402) {
                            if (id != 21419) {
                                if (id != 25506) {
                                    if (id != 30322) {
                                        throw ParseException.malformed(null, "Unexpected id: " + id);
                                    }
                                    extractor.assertInTrackEntry(id);
                                    // The array is sized exactly to the element size and filled
                                    // completely; the codec-private and stripped-bytes branches
                                    // follow the same pattern.
                                    byte[] projectionData = new byte[size];
                                    extractor.currentTrack.projectionData = projectionData;
                                    input.readFully(projectionData, 0, size, false);
                                } else {
                                    extractor.assertInTrackEntry(id);
                                    byte[] codecPrivate = new byte[size];
                                    extractor.currentTrack.codecPrivate = codecPrivate;
                                    input.readFully(codecPrivate, 0, size, false);
                                }
                            } else {
                                // The seek id is right-aligned in a zeroed 4-byte buffer at offset
                                // 4 - size, so a short id reads as the same number with leading
                                // zero bytes. This requires size to be at most 4. For example, a
                                // 2-byte id leaves the buffer as 00 00 followed by its two bytes.
                                ParsableBytes idBytes = extractor.seekEntryIdBytes;
                                byte[] idData = idBytes.data;
                                Arrays.fill(idData, (byte) 0);
                                input.readFully(idData, 4 - size, size, false);
                                idBytes.setPosition(0);
                                extractor.seekEntryId = (int) idBytes.readUnsignedInt();
                            }
                        } else {
                            // The key bytes are read before the track-entry check, so the input
                            // has already moved past them when that check runs.
                            byte[] encryptionKey = new byte[size];
                            input.readFully(encryptionKey, 0, size, false);
                            extractor.assertInTrackEntry(id);
                            extractor.currentTrack.cryptoData = new CryptoSettings(1, 0, 0, encryptionKey);
                        }
                    } else {
                        extractor.assertInTrackEntry(id);
                        byte[] strippedBytes = new byte[size];
                        extractor.currentTrack.sampleStrippedBytes = strippedBytes;
                        input.readFully(strippedBytes, 0, size, false);
                    }
                } else {
                    extractor.assertInTrackEntry(id);
                    TrackInfo track = extractor.currentTrack;
                    int addIdType = track.blockAddIdType;
                    // Only the two addIdType values listed here keep the payload as
                    // dolbyVisionConfigBytes. Any other type is skipped, so the input still ends
                    // up at the end of the element.
                    if (addIdType == 1685485123 || addIdType == 1685480259) {
                        byte[] configBytes = new byte[size];
                        track.dolbyVisionConfigBytes = configBytes;
                        input.readFully(configBytes, 0, size, false);
                    } else {
                        input.skipFully(size);
                    }
                }
            } else if (extractor.blockState == 2) {
                TrackInfo track = (TrackInfo) tracks.get(extractor.blockTrackNumber);
                if (extractor.blockAdditionalId == 4 && "V_VP9".equals(track.codecId)) {
                    ParsableBytes supplemental = extractor.supplementalData;
                    supplemental.reset(size);
                    input.readFully(supplemental.data, 0, size, false);
                } else {
                    input.skipFully(size);
                }
            }
        } else {
            // Block parsing is a state machine stored in the extractor. State 0 means the track
            // number has not been read, 1 means the track number is read and the header is
            // pending, and 2 means the header is parsed and samples are being written. Because the
            // progress lives in these fields, a later call continues from the saved state instead
            // of starting over.
            int blockState = extractor.blockState;
            ParsableBytes scratch = extractor.scratch;
            if (blockState == 0) {
                VarintReader varintReader = extractor.varintReader;
                // The track number is read as a varint of up to 8 bytes. Its byte length is kept
                // because every sample size computed below subtracts it from the element size. The
                // block duration is reset to its sentinel, and scratch is emptied so that
                // readScratch counts from the start of the header.
                extractor.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
                extractor.blockTrackNumberLength = varintReader.lastLength;
                extractor.blockDurationUs = -9223372036854775807L;
                extractor.blockState = 1;
                scratch.reset(0);
            }
            TrackInfo track = (TrackInfo) tracks.get(extractor.blockTrackNumber);
            // An unknown track number skips the rest of the element (size minus the track-number
            // bytes already read) and returns to state 0.
            if (track != null) {
                track.output.getClass();
                if (extractor.blockState == 1) {
                    // The 3 header bytes are two timecode bytes and one flags byte. Bits 1 and 2
                    // of the flags byte give the lacing mode: for example, 0x02 gives 1 (Xiph),
                    // 0x04 gives 2 (fixed size) and 0x06 gives 3 (EBML).
                    extractor.readScratch(input, 3);
                    int lacing = (scratch.data[2] & 6) >> 1;
                    // With no lacing there is one sample holding the whole payload. For example,
                    // size 1000 with a 1-byte track number gives 1000 - 1 - 3 = 996 bytes.
                    if (lacing == 0) {
                        extractor.blockSampleCount = 1;
                        int[] sizes = extractor.blockSampleSizes;
                        // blockSampleSizes is reused across blocks and grows to the larger of
                        // double its length or the needed count, so it may hold stale entries past
                        // blockSampleCount.
                        if (sizes == null) {
                            sizes = new int[1];
                        } else if (sizes.length < 1) {
                            sizes = new int[Math.max(sizes.length * 2, 1)];
                        }
                        extractor.blockSampleSizes = sizes;
                        sizes[0] = (size - extractor.blockTrackNumberLength) - 3;
                    } else {
                        extractor.readScratch(input, 4);
                        // The lace count byte stores the count minus one, so 0 means 1 sample and
                        // 255 means 256.
                        int sampleCount = (scratch.data[3] & 255) + 1;
                        extractor.blockSampleCount = sampleCount;
                        int[] sizes = extractor.blockSampleSizes;
                        if (sizes == null) {
                            sizes = new int[sampleCount];
                        } else if (sizes.length < sampleCount) {
                            sizes = new int[Math.max(sizes.length * 2, sampleCount)];
                        }
                        extractor.blockSampleSizes = sizes;
                        if (lacing == 2) {
                            // Fixed-size lacing divides the remaining bytes evenly. For example,
                            // size 405 with a 1-byte track number and 4 samples gives (405 - 1 -
                            // 4) / 4 = 100 each. Integer division drops any remainder.
                            Arrays.fill(sizes, 0, sampleCount, ((size - extractor.blockTrackNumberLength) - 4) / sampleCount);
                        } else {
                            int offset = 4;
                            if (lacing == 1) {
                                // Xiph lacing: each size is a run of bytes ended by one below 255.
                                int totalSize = 0;
                                // Worked example: lace bytes 255, 255, 10 give 255 + 255 + 10 =
                                // 520 for one sample. offset advances one position per lace byte,
                                // so at the end it counts every header byte read.
                                for (int sampleIndex = 0; sampleIndex < extractor.blockSampleCount - 1; sampleIndex++) {
                                    extractor.blockSampleSizes[sampleIndex] = 0;
                                    int laceByte;
                                    do {
                                        int next = offset + 1;
                                        extractor.readScratch(input, next);
                                        laceByte = scratch.data[offset] & 255;
                                        extractor.blockSampleSizes[sampleIndex] += laceByte;
                                        offset = next;
                                    } while (laceByte == 255);
                                    totalSize += extractor.blockSampleSizes[sampleIndex];
                                }
                                // The last sample has no lace bytes and takes whatever is left
                                // after the header and the earlier samples.
                                extractor.blockSampleSizes[extractor.blockSampleCount - 1] = ((size - extractor.blockTrackNumberLength) - offset) - totalSize;
                            } else {
                                if (lacing != 3) {
                                    throw ParseException.malformed(null, "Unexpected lacing value: " + lacing);
                                }
                                // EBML lacing: first size as a varint, later sizes as signed differences.
                                int sampleIndex = 0;
                                int totalSize = 0;
                                int lastIndex;
                                while (true) {
                                    lastIndex = extractor.blockSampleCount - 1;
                                    if (sampleIndex >= lastIndex) {
                                        break;
                                    }
                                    extractor.blockSampleSizes[sampleIndex] = 0;
                                    int next = offset + 1;
                                    extractor.readScratch(input, next);
                                    // A zero first byte has no length-marker bit, so the varint
                                    // length cannot be found and parsing stops with a
                                    // ParseException.
                                    if (scratch.data[offset] == 0) {
                                        throw ParseException.malformed(null, "No valid varint length mask found");
                                    }
                                    long value;
                                    int lengthIndex = 0;
                                    while (true) {
                                        if (lengthIndex >= 8) {
                                            value = 0L;
                                            offset = next;
                                            break;
                                        }
                                        // The position of the first set bit from the top gives the
                                        // number of extra bytes (lengthIndex). The marker bit is
                                        // then masked off and the following bytes are appended in
                                        // big-endian order. For example, bytes 0x40 0x64 give
                                        // lengthIndex 1 and the value 0x64 = 100.
                                        int mask = 1 << (7 - lengthIndex);
                                        if ((scratch.data[offset] & mask) == 0) {
                                            lengthIndex++;
                                            continue;
                                        }
                                        int end = next + lengthIndex;
                                        extractor.readScratch(input, end);
                                        value = scratch.data[offset] & 255 & (~mask);
                                        while (next < end) {
                                            value = (value << 8) | (scratch.data[next] & 255);
                                            next++;
                                        }
                                        if (sampleIndex > 0) {
                                            // After the first sample, each value is a signed
                                            // difference stored with a bias of 2^(7 × lengthIndex
                                            // + 6) - 1. For a one-byte value the bias is 63: byte
                                            // 0xBF gives 63 - 63 = 0, the same size as the
                                            // previous sample, and 0x81 gives 1 - 63 = -62.
                                            value -= (1L << ((lengthIndex * 7) + 6)) - 1L;
                                        }
                                        offset = end;
                                        break;
                                    }
                                    // The range check runs before the narrowing cast, so a value
                                    // outside the int range aborts parsing instead of wrapping
                                    // around.
                                    if (value < -2147483648L || value > Integer.MAX_VALUE) {
                                        throw ParseException.malformed(null, "EBML lacing sample size out of range.");
                                    }
                                    int sampleSize = (int) value;
                                    int[] laceSizes = extractor.blockSampleSizes;
                                    if (sampleIndex != 0) {
                                        // Each later size is the previous size plus the decoded
                                        // difference; for example, 100 followed by a difference of
                                        // -62 gives 38.
                                        sampleSize += laceSizes[sampleIndex - 1];
                                    }
                                    laceSizes[sampleIndex] = sampleSize;
                                    totalSize += sampleSize;
                                    sampleIndex++;
                                }
                                // As with Xiph lacing, the last sample gets the bytes left after
                                // the header, using offset, and after the earlier samples.
                                extractor.blockSampleSizes[lastIndex] = ((size - extractor.blockTrackNumberLength) - offset) - totalSize;
                            }
                        }
                    }
                    byte[] header = scratch.data;
                    // header[0] is a signed byte, so the 16-bit timecode keeps its sign relative
                    // to the cluster: bytes 0xFF 0xFE give -2. The scaled value is added to the
                    // cluster time that onUnsignedElement id 231 set.
                    int timecode = (header[0] << 8) | (header[1] & 255);
                    long clusterTimeUs = extractor.clusterTimecodeUs;
                    extractor.blockTimeUs = extractor.scaleTimecodeToUs(timecode) + clusterTimeUs;
                    int trackType = track.type;
                    // blockFlags is 1 when the track type is 2, or when the element is id 163 and
                    // the top bit of the flags byte is set; it is 0 otherwise.
                    extractor.blockFlags = (trackType == 2 || (id == 163 && (scratch.data[2] & 128) == 128)) ? 1 : 0;
                    extractor.blockState = 2;
                    extractor.blockSampleIndex = 0;
                }
                // For id 163, each sample is written and committed at blockTimeUs + index ×
                // defaultSampleDurationNs / 1000. For example, index 2 with a duration of
                // 20,000,000 ns adds 40,000 µs. The state returns to 0 only after the last sample,
                // so the next block starts from a clean header.
                if (id == 163) {
                    while (true) {
                        int sampleIndex = extractor.blockSampleIndex;
                        if (sampleIndex < extractor.blockSampleCount) {
                            int written = extractor.writeSampleData(input, track, extractor.blockSampleSizes[sampleIndex], false);
                            long blockTimeUs = extractor.blockTimeUs;
                            extractor.commitSampleToOutput(track, extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs, extractor.blockFlags, written, 0);
                            extractor.blockSampleIndex++;
                        } else {
                            extractor.blockState = 0;
                            return;
                        }
                    }
                } else {
                    // For id 161, samples are written but not committed here. Each entry of
                    // blockSampleSizes is replaced with the count that writeSampleData returns,
                    // and blockState stays at 2 when the loop ends.
                    while (true) {
                        int sampleIndex = extractor.blockSampleIndex;
                        if (sampleIndex >= extractor.blockSampleCount) {
                            return;
                        }
                        int[] sizes = extractor.blockSampleSizes;
                        sizes[sampleIndex] = extractor.writeSampleData(input, track, sizes[sampleIndex], true);
                        extractor.blockSampleIndex++;
                    }
                }
            } else {
                input.skipFully(size - extractor.blockTrackNumberLength);
                extractor.blockState = 0;
            }
        }
    }

    /**
     * kind 22 ignores long presses. Any other kind treats the delegate as the project list: it
     * vibrates, enters selection mode if no action mode is active, and selects the item.
     */
    @Override
    public final void onItemLongClick(View view, int pos) {
        switch (kind) {
            case 22:
                break;
            default:
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                MyProjects myProjects = (MyProjects) this.delegate;
                if (myProjects.actionMode == null) {
                    // With an empty list, a toast is shown instead of starting selection mode.
                    // selectItem below still runs with the given position.
                    if (myProjects.projectList.isEmpty()) {
                        MyUtility.showToast(myProjects, myProjects.getString(2131952030));
                    } else {
                        // The title shows the current selection count followed by a resource
                        // string. The first four menu items are hidden as the action mode opens,
                        // so the menu needs at least four items.
                        myProjects.actionMode = myProjects.startActionMode(myProjects.actionCallback);
                        ActionMode actionMode = myProjects.actionMode;
                        if (actionMode != null) {
                            actionMode.setTitle(myProjects.projectAdapter.selectedItems.size() + " " + myProjects.getResources().getString(2131952072));
                        }
                        if (myProjects.actionMode != null) {
                            myProjects.actionMode.getMenu().getItem(0).setVisible(false);
                            myProjects.actionMode.getMenu().getItem(1).setVisible(false);
                            myProjects.actionMode.getMenu().getItem(2).setVisible(false);
                            myProjects.actionMode.getMenu().getItem(3).setVisible(false);
                        }
                    }
                }
                myProjects.selectItem(pos);
                return;
        }
    }

    /**
     * Handles float elements; ids not listed are ignored. The narrowing casts truncate toward
     * zero, so a sample rate of 22050.7 becomes 22050 and a fractional duration loses its
     * fraction.
     */
    public final void onFloatElement(int id, double value) throws ParseException {
        MkvExtractor extractor = (MkvExtractor) this.delegate;
        if (id != 181) {
            if (id != 17545) {
                switch (id) {
                    case 21969:
                        extractor.assertInTrackEntry(21969);
                        extractor.currentTrack.primaryRChromaticityX = (float) value;
                        break;
                    case 21970:
                        extractor.assertInTrackEntry(21970);
                        extractor.currentTrack.primaryRChromaticityY = (float) value;
                        break;
                    case 21971:
                        extractor.assertInTrackEntry(21971);
                        extractor.currentTrack.primaryGChromaticityX = (float) value;
                        break;
                    case 21972:
                        extractor.assertInTrackEntry(21972);
                        extractor.currentTrack.primaryGChromaticityY = (float) value;
                        break;
                    case 21973:
                        extractor.assertInTrackEntry(21973);
                        extractor.currentTrack.primaryBChromaticityX = (float) value;
                        break;
                    case 21974:
                        extractor.assertInTrackEntry(21974);
                        extractor.currentTrack.primaryBChromaticityY = (float) value;
                        break;
                    case 21975:
                        extractor.assertInTrackEntry(21975);
                        extractor.currentTrack.whitePointChromaticityX = (float) value;
                        break;
                    case 21976:
                        extractor.assertInTrackEntry(21976);
                        extractor.currentTrack.whitePointChromaticityY = (float) value;
                        break;
                    case 21977:
                        extractor.assertInTrackEntry(21977);
                        extractor.currentTrack.maxMasteringLuminance = (float) value;
                        break;
                    case 21978:
                        extractor.assertInTrackEntry(21978);
                        extractor.currentTrack.minMasteringLuminance = (float) value;
                        break;
                    default:
                        switch (id) {
                            case 30323:
                                extractor.assertInTrackEntry(id);
                                extractor.currentTrack.projectionPoseYaw = (float) value;
                                return;
                            case 30324:
                                extractor.assertInTrackEntry(id);
                                extractor.currentTrack.projectionPosePitch = (float) value;
                                return;
                            case 30325:
                                extractor.assertInTrackEntry(id);
                                extractor.currentTrack.projectionPoseRoll = (float) value;
                                return;
                            default:
                                extractor.getClass();
                                return;
                        }
                }
            } else {
                // The duration is stored as a raw timecode, not converted to microseconds here.
                extractor.durationTimecode = (long) value;
            }
        } else {
            extractor.assertInTrackEntry(id);
            extractor.currentTrack.sampleRate = (int) value;
        }
    }

    /**
     * kind 22 opens the project screen for the clicked entry of the main list. Any other kind
     * treats the delegate as the project list screen.
     */
    @Override
    public final void onItemClick(int pos) {

        switch (this.kind) {
            case 22:
                MainActivity mainActivity = (MainActivity) this.delegate;
                Intent intent = new Intent(mainActivity, MyProjects.class);
                Bundle bundle = new Bundle();
                // The entry's title is passed as both referrer and title, so the project screen's
                // referrer is whatever title the clicked entry has.
                bundle.putString("referrer", ((VideoItem) mainActivity.projectList.get(pos)).title);
                bundle.putString("title", ((VideoItem) mainActivity.projectList.get(pos)).title);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                mainActivity.startActivity(intent);
                return;
            default:
                MyProjects myProjects = (MyProjects) this.delegate;
                // Outside selection mode, a click opens the fullscreen viewer. Inside selection
                // mode, it toggles the item through selectItem instead.
                if (myProjects.actionMode == null) {
                    Intent intent2 = null;
                    Bundle bundle2 = new Bundle();
                    // referrer must be non-null, because a switch on a null String throws
                    // NullPointerException. A referrer not listed here leaves intent2 null, so the
                    // click opens nothing.
                    switch (myProjects.referrer) {
                        case "Audios":
                        case "Cropped":
                        case "Compressed":
                        case "Converted":
                        case "Fast":
                        case "Joined":
                        case "Mixed":
                        case "Muted":
                        case "Reversed":
                        case "Rotated":
                        case "Slowed":
                        case "Splitted":
                        case "Trimmed":
                            // Both viewers receive the same three extras (referrer, page title and
                            // position), so the viewer can find the clicked item in the same
                            // category.
                            intent2 = new Intent(myProjects, VideoFullscreen.class);
                            bundle2.putString("referrer", myProjects.referrer);
                            bundle2.putString("title", myProjects.pageTitle);
                            bundle2.putInt("pos", pos);
                            intent2.putExtras(bundle2);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            break;
                        case "GIFs":
                        case "Images":
                            intent2 = new Intent(myProjects, PhotoFullscreen.class);
                            bundle2.putString("referrer", myProjects.referrer);
                            bundle2.putString("title", myProjects.pageTitle);
                            bundle2.putInt("pos", pos);
                            intent2.putExtras(bundle2);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            break;
                        default:

                    }
                    if (intent2 != null) {

                        myProjects.startActivity(intent2);
                    }
                } else {
                    myProjects.selectItem(pos);
                }
                return;
        }
    }

    /**
     * Handles unsigned-integer elements. Some ids only validate a value and throw ParseException
     * when it is unsupported; the rest store a value on the extractor or on the current track. Ids
     * not listed return silently.
     */
    public final void onUnsignedElement(int id, long value) throws ParseException {
        MkvExtractor extractor = (MkvExtractor) this.delegate;
        extractor.getClass();
        if (id != 20529) {
            if (id == 20530) {
                // ContentEncodingScope must be exactly 1; any other value aborts parsing.
                if (value != 1) {
                    throw ParseException.malformed(null, "ContentEncodingScope " + value + " not supported");
                }
                return;
            }
            switch (id) {
                case 131:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.type = (int) value;
                    return;
                case 136:
                    extractor.assertInTrackEntry(id);
                    // Only a value of exactly 1 sets the flag; 0 and any other value clear it.
                    // flagForced at id 21930 follows the same rule.
                    extractor.currentTrack.flagDefault = value == 1;
                    return;
                case 155:
                    extractor.blockDurationUs = extractor.scaleTimecodeToUs(value);
                    return;
                case 159:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.channelCount = (int) value;
                    return;
                case 176:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.width = (int) value;
                    return;
                case 179:
                    extractor.assertInCues(id);
                    // The cue time is scaled to microseconds before it is appended, so cueTimesUs
                    // always holds microseconds.
                    extractor.cueTimesUs.a(extractor.scaleTimecodeToUs(value));
                    return;
                case 186:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.height = (int) value;
                    return;
                case 215:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.number = (int) value;
                    return;
                case 231:
                    extractor.clusterTimecodeUs = extractor.scaleTimecodeToUs(value);
                    return;
                case 238:
                    extractor.blockAdditionalId = (int) value;
                    return;
                case 241:
                    // Only the first cluster position of each cue point is kept; the flag is
                    // cleared again by onSegmentElement id 187.
                    if (!extractor.seenClusterPositionForCuePoint) {
                        extractor.assertInCues(id);
                        extractor.cueClusterPositions.a(value);
                        extractor.seenClusterPositionForCuePoint = true;
                        return;
                    }
                    return;
                case 251:
                    extractor.blockHasReferenceBlock = true;
                    return;
                case 16871:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.blockAddIdType = (int) value;
                    return;
                case 16980:
                    if (value != 3) {
                        throw ParseException.malformed(null, "ContentCompAlgo " + value + " not supported");
                    }
                    return;
                case 17029:
                    // DocTypeReadVersion may be 1 or 2; any other value, including 0, aborts
                    // parsing.
                    if (value < 1 || value > 2) {
                        throw ParseException.malformed(null, "DocTypeReadVersion " + value + " not supported");
                    }
                    return;
                case 17143:
                    if (value != 1) {
                        throw ParseException.malformed(null, "EBMLReadVersion " + value + " not supported");
                    }
                    return;
                case 18401:
                    if (value != 5) {
                        throw ParseException.malformed(null, "ContentEncAlgo " + value + " not supported");
                    }
                    return;
                case 18408:
                    if (value != 1) {
                        throw ParseException.malformed(null, "AESSettingsCipherMode " + value + " not supported");
                    }
                    return;
                case 21420:
                    // Seek positions are stored relative to the segment and converted to absolute
                    // positions here. For example, a segment starting at 59 with the value 4000
                    // gives 4059. This relies on segmentContentPosition having been set earlier by
                    // onSegmentElement.
                    extractor.seekEntryPosition = value + extractor.segmentContentPosition;
                    return;
                case 21432:
                    extractor.assertInTrackEntry(id);
                    int stereoMode = (int) value;
                    // Stereo mode values are remapped: 0 to 0, 1 to 2, 3 to 1 and 15 to 3. Any
                    // other value leaves the track default of -1.
                    if (stereoMode != 0) {
                        if (stereoMode != 1) {
                            if (stereoMode != 3) {
                                if (stereoMode == 15) {
                                    extractor.currentTrack.stereoMode = 3;
                                    return;
                                }
                                return;
                            }
                            extractor.currentTrack.stereoMode = 1;
                            return;
                        }
                        extractor.currentTrack.stereoMode = 2;
                        return;
                    }
                    extractor.currentTrack.stereoMode = 0;
                    return;
                case 21680:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.displayWidth = (int) value;
                    return;
                case 21682:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.displayUnit = (int) value;
                    return;
                case 21690:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.displayHeight = (int) value;
                    return;
                case 21930:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.flagForced = value == 1;
                    return;
                case 21998:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.maxBlockAdditionId = (int) value;
                    return;
                case 22186:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.codecDelayNs = value;
                    return;
                case 22203:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.seekPreRollNs = value;
                    return;
                case 25188:
                    extractor.assertInTrackEntry(id);
                    extractor.currentTrack.audioBitDepth = (int) value;
                    return;
                case 30114:
                    extractor.blockGroupDiscardPaddingNs = value;
                    return;
                case 30321:
                    extractor.assertInTrackEntry(id);
                    int projectionType = (int) value;
                    // Projection types 0 to 3 are stored unchanged; any other value leaves the
                    // default of -1.
                    if (projectionType != 0) {
                        if (projectionType != 1) {
                            if (projectionType != 2) {
                                if (projectionType == 3) {
                                    extractor.currentTrack.projectionType = 3;
                                    return;
                                }
                                return;
                            }
                            extractor.currentTrack.projectionType = 2;
                            return;
                        }
                        extractor.currentTrack.projectionType = 1;
                        return;
                    }
                    extractor.currentTrack.projectionType = 0;
                    return;
                case 2352003:
                    extractor.assertInTrackEntry(id);
                    // The value is narrowed to int, so durations above Integer.MAX_VALUE
                    // nanoseconds do not fit.
                    extractor.currentTrack.defaultSampleDurationNs = (int) value;
                    return;
                case 2807729:
                    // Stored as given; the value is not checked or scaled here.
                    extractor.timecodeScale = value;
                    return;
                default:
                    switch (id) {
                        case 21945:
                            extractor.assertInTrackEntry(id);
                            int colorRange = (int) value;
                            // Colour range values are swapped on storage, 1 to 2 and 2 to 1; any
                            // other value keeps the default of -1.
                            if (colorRange != 1) {
                                if (colorRange == 2) {
                                    extractor.currentTrack.colorRange = 1;
                                    return;
                                }
                                return;
                            }
                            extractor.currentTrack.colorRange = 2;
                            return;
                        case 21946:
                            extractor.assertInTrackEntry(id);
                            // The ISO code is mapped through ColorMapping, and a result of -1 (no
                            // mapping) leaves the track's current value. Colour primaries at id
                            // 21947 work the same way, but also set hasColorInfo even when the
                            // mapping fails.
                            int colorTransfer = color.ColorMapping.isoTransferToColorTransfer((int) value);
                            if (colorTransfer != -1) {
                                extractor.currentTrack.colorTransfer = colorTransfer;
                                return;
                            }
                            return;
                        case 21947:
                            extractor.assertInTrackEntry(id);
                            extractor.currentTrack.hasColorInfo = true;
                            int colorSpace = color.ColorMapping.isoPrimariesToColorSpace((int) value);
                            if (colorSpace != -1) {
                                extractor.currentTrack.colorSpace = colorSpace;
                                return;
                            }
                            return;
                        case 21948:
                            extractor.assertInTrackEntry(id);
                            extractor.currentTrack.maxContentLuminance = (int) value;
                            return;
                        case 21949:
                            extractor.assertInTrackEntry(id);
                            extractor.currentTrack.maxFrameAverageLuminance = (int) value;
                            return;
                        default:
                            return;
                    }
            }
        } else if (value != 0) {
            throw ParseException.malformed(null, "ContentEncodingOrder " + value + " not supported");
        }
    }


    /**
     * Gets the transport factory from the lazy provider on every call, opens the named transport
     * with JSON encoding and an EventTransformer bound to this adapter, and schedules the session
     * event at default priority.
     */
    public final void reportSession(SessionEvent sessionEvent) {
        ((transportimpl.TransportFactoryImpl) ((transport.TransportFactory) ((inject.LazyProvider) this.delegate).get())).getTransport("FIREBASE_APPQUALITY_SESSION", new transport.Encoding("json"), new transformers.EventTransformer(this, 19)).schedule(new transport.TransportEvent(sessionEvent, transport.Priority.DEFAULT, null), new callbacks.ScheduleCallback(16));
    }


    @Override
    public final String toString() {
        // Only kind 2 gives a custom string, wrapping the ContentInfo's own text in
        // ContentInfoCompat{...}; every other kind uses Object's default.
        switch (this.kind) {
            case 2:
                return "ContentInfoCompat{" + ((ContentInfo) this.delegate) + "}";
            default:
                return super.toString();
        }
    }

    public final void logEvent(String str, Bundle bundle) {
        sdk.Sdk sdkInstance = sdk.Sdk.INSTANCE;
        // Events logged before the SDK reports itself initialized are dropped without error, not
        // queued.
        if (SdkStatus.isInitialized()) {
            ((EventLogger) this.delegate).logEvent(str, bundle);
        }
    }


    /**
     * Passes the throwable's message, which may be null, to the delegate's s1, wrapped in Yy,
     * while holding the delegate's monitor.
     */
    @Override
    public final void v(Throwable th) {
        jE target = (oj) this.delegate;
        String message = th.getMessage();
        synchronized (target) {
            target.s1(new Yy(message, 5));
        }
    }

    @Override
    public final void onComplete(TokenTask task) {
        // A failed task is checked first, so an exception takes precedence over the canceled flag
        // and reaches the continuation as a failure outcome. Without an exception, a canceled task
        // cancels the continuation and any other task resumes it with its result.
        Exception exception = task.getException();
        if (exception == null) {
            if (task.canceled) {
                ((coroutines.ResultContinuation) this.delegate).cancel(null);
                return;
            } else {
                ((coroutines.ResultContinuation) this.delegate).resume(task.getResult());
                return;
            }
        }
        ((coroutines.ResultContinuation) this.delegate).resume(Outcomes.failure(exception));
    }


    public final void executePendingTransactions() {
        ((androidx.fragment.app.u_2) this.delegate).D.L();
    }

    /**
     * kind 24 posts a UiRunnable to the activity's UI thread whatever the result. Any other kind
     * re-queries product details with the subscription's stored ids, type and placeholder setting,
     * but only when responseCode is 0, the billing library's OK code; other codes are ignored.
     */
    public final void onBillingResult(com.android.billingclient.api.BillingResult result) {
        switch (this.kind) {
            case 24 :
                final Activity activity = (Activity) this.delegate;
                activity.runOnUiThread( new runnables.UiRunnable(activity,1));
                return;
            default:
                if (result.responseCode == 0) {
                    Subscription subscription = (Subscription) this.delegate;
                    subscription.queryProductDetails(subscription.productIds, subscription.productType, subscription.showPlaceholder);
                }
                return;
        }

    }

}
