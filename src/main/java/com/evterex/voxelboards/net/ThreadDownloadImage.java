/*
 * Downloads an image on its own thread and stores the result in the owning
 * ThreadDownloadImageData's a field. Without a buffer, the image is read as is. With a buffer, a
 * GIF is first turned into one horizontal strip of frames by getAnimatedGifFrames, and the result
 * is passed through the buffer before it is stored. Exceptions are printed and reported to the
 * content provider, and the connection is closed on every path.
 */
package com.evterex.voxelboards.net;

import com.sun.imageio.plugins.gif.GIFImageMetadata;
import com.sun.imageio.plugins.gif.GIFImageReader;
import com.evterex.voxelboards.BufferedImageMultiframe;
import com.evterex.voxelboards.VoxelBoardsContentProvider;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import unnamed.bfw;

class ThreadDownloadImage extends Thread {

    final String location;
    final bfw buffer;
    final ThreadDownloadImageData imageData;
    final VoxelBoardsContentProvider contentProvider;

    ThreadDownloadImage(ThreadDownloadImageData imageData, String location, bfw buffer,
                        VoxelBoardsContentProvider contentProvider) {
        this.imageData = imageData;
        this.location = location;
        this.buffer = buffer;
        this.contentProvider = contentProvider;
    }

    @Override
    public void run() {

        HttpURLConnection urlConnection = null;

        try {

            URL url = new URL(this.location);

            urlConnection = (HttpURLConnection) url.openConnection();
            // Sends a fixed browser-style User-Agent header.
            urlConnection.addRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)");

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.connect();

            // Any 4xx reply ends the thread quietly: nothing is stored and no failure is reported.
            // Other codes go on to reading.
            if(urlConnection.getResponseCode() / 100 == 4)
                return;

            if (this.buffer == null) {
                this.imageData.a = ImageIO.read(urlConnection.getInputStream());
            } else {
                InputStream stream = urlConnection.getInputStream();
                ImageInputStream imagestream = ImageIO.createImageInputStream(stream);
                // Only the first matching reader is checked, and a GIF reader sends the stream
                // down the frame-strip path.
                Iterator readers = ImageIO.getImageReaders(imagestream);
                if (readers.hasNext()) {
                    ImageReader reader = (ImageReader) readers.next();
                    if (reader instanceof GIFImageReader) {
                        BufferedImageMultiframe animatedImage = getAnimatedGifFrames(imagestream);
                        imagestream.close();
                        this.imageData.a = this.buffer.a(animatedImage);
                        return;
                    }
                }
                // Data that is not GIF is read as a single still image.
                BufferedImage image = ImageIO.read(imagestream);
                this.imageData.a = this.buffer.a(image);
            }

        } catch (Exception ex) {

            ex.printStackTrace();
            this.contentProvider.notifyFailure();

        } finally {

            if(urlConnection != null)
                urlConnection.disconnect();

        }

    }

    /**
     * Reads every frame of a GIF into one strip, with frame i at x = i times the frame width, and
     * records each frame's delay. Returns null if the strip cannot be shrunk to fit or if an
     * IOException occurs.
     */
    public static BufferedImageMultiframe getAnimatedGifFrames(ImageInputStream stream) {
        try {

            // A fresh GIF reader is used here, and setInput with false allows seeking back between
            // frames.
            GIFImageReader reader = (GIFImageReader) ImageIO.getImageReadersByFormatName("gif").next();
            reader.setInput(stream, false);
            int frameCount = reader.getNumImages(true);
            // Every frame slot takes the widest and tallest frame sizes found.
            int unscaledWidth = reader.getWidth(0);

            for (int i = 0; i < frameCount; i++) {
                unscaledWidth = Math.max(unscaledWidth, reader.getWidth(i));
            }

            int unscaledHeight = reader.getHeight(0);

            for (int i = 0; i < frameCount; i++) {
                unscaledHeight = Math.max(unscaledHeight, reader.getHeight(i));
            }

            int scaledWidth = unscaledWidth * frameCount;
            int scaledHeight = unscaledHeight;
            float scale = 1.0f;

            // Shrink the frame strip until it fits into the texture limits
            while ((scaledWidth * scaledHeight * 4 > 0x1000000 || scaledWidth > 4096) && scale > 0.1f) {
                // Each pass cuts the scale by 10 percent while the ARGB strip is over 16 MiB or
                // wider than 4096 pixels. For example, 50 frames of 100x100 give a strip 5000
                // wide; two passes bring the scale to about 0.81 and the width to about 4050.
                scale *= 0.9f;
                scaledWidth = (int) (unscaledWidth * frameCount * scale);
                scaledHeight = (int) (unscaledHeight * scale);
            }

            int scaledFrameWidth = (int) (unscaledWidth * scale);

            // The loop also stops once the scale falls to 0.1 or below, and such images are
            // rejected.
            if (scale <= 0.1f) {
                return null;
            }

            BufferedImageMultiframe frames = new BufferedImageMultiframe(scaledWidth, scaledHeight, BufferedImage.TYPE_INT_ARGB, frameCount, scaledFrameWidth);
            Graphics g = frames.getGraphics();

            // Frames are layered on top of each other, so keep the running composite
            BufferedImage canvas = new BufferedImage(Math.max(scaledFrameWidth, 1), Math.max(scaledHeight, 1), BufferedImage.TYPE_INT_ARGB);
            Graphics canvasGraphics = canvas.getGraphics();

            // Each frame is drawn onto the shared canvas at its own scaled offset, and the whole
            // canvas is then copied into that frame's slot. Earlier frames therefore show through
            // wherever a later frame is smaller or transparent.
            for (int i = 0; i < frameCount; i++) {
                int frameWidth = (int) (reader.getWidth(i) * scale);
                int frameHeight = (int) (reader.getHeight(i) * scale);
                GIFImageMetadata metadata = (GIFImageMetadata) reader.getImageMetadata(i);
                int offsetLeft = (int) (metadata.imageLeftPosition * scale);
                int offsetTop = (int) (metadata.imageTopPosition * scale);
                BufferedImage image = reader.read(i);
                Image resized = image.getScaledInstance(frameWidth, frameHeight, Image.SCALE_AREA_AVERAGING);
                canvasGraphics.drawImage(resized, offsetLeft, offsetTop, frameWidth, frameHeight, null);
                g.drawImage(canvas, scaledFrameWidth * i, 0, null);

                // GIF delays are in hundredths of a second, and times 20 / 100 turns them into
                // twentieths, so 10 becomes 2 and anything under 5 becomes 0.
                frames.setFrameTime(i, metadata.delayTime * 20 / 100);

            }
            canvasGraphics.dispose();
            g.dispose();

            return frames;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

}
