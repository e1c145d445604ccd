/*
 * Immutable value object describing which customer-service features are enabled and the limits on
 * text, audio and video. Both constructors produce the same defaults, so every instance built here
 * compares equal to every other and shares one hash code. equals, hashCode and toString each cover
 * all eleven fields in one fixed order.
 */
package com.fenlator.customer.service.v3;

public final class CustomerServiceCapabilities {
    private final boolean canCreateConversation;
    private final boolean canRecallMessage;
    private final boolean canTransferAgent;
    private final boolean canUploadAudio;
    private final boolean canUploadImage;
    private final boolean canUploadVideo;
    private final boolean canUseOrderCard;
    private final int maxAudioSeconds;
    private final int maxTextLength;
    private final int maxVideoSeconds;
    private final int richContentVersion;

    /**
     * Gives the same defaults as the int constructor.
     */
    public CustomerServiceCapabilities() {
        this(0);
    }

    // Builds the default capabilities; the argument is not read.
    public CustomerServiceCapabilities(int mask) {
        canCreateConversation = false;
        canTransferAgent = false;
        canUseOrderCard = false;
        canUploadImage = false;
        canUploadAudio = false;
        canUploadVideo = false;
        // The three limits are the only non-zero defaults, so getMaxAudioSeconds returns 60 and
        // getMaxVideoSeconds returns 30 on any instance.
        maxTextLength = 2000;
        maxAudioSeconds = 60;
        maxVideoSeconds = 30;
        canRecallMessage = false;
        richContentVersion = 0;
    }

    /**
     * Getters cover recall, the three upload flags, order cards and the audio and video limits;
     * canCreateConversation, canTransferAgent, maxTextLength and richContentVersion have no getter
     * and are seen only through equals, hashCode and toString.
     */
    public final boolean getCanRecallMessage() {
        return canRecallMessage;
    }

    public final boolean getCanUploadAudio() {
        return canUploadAudio;
    }

    public final boolean getCanUploadImage() {
        return canUploadImage;
    }

    public final boolean getCanUploadVideo() {
        return canUploadVideo;
    }

    public final boolean getCanUseOrderCard() {
        return canUseOrderCard;
    }

    public final int getMaxAudioSeconds() {
        return maxAudioSeconds;
    }

    public final int getMaxVideoSeconds() {
        return maxVideoSeconds;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuit; after it, null or any other type fails the instanceof test and
        // returns false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomerServiceCapabilities)) {
            return false;
        }
        CustomerServiceCapabilities that = (CustomerServiceCapabilities) other;
        // Each field is compared with plain != and the method returns false at the first mismatch,
        // in the same order hashCode uses.
        if (canCreateConversation != that.canCreateConversation) {
            return false;
        }
        if (canTransferAgent != that.canTransferAgent) {
            return false;
        }
        if (canUseOrderCard != that.canUseOrderCard) {
            return false;
        }
        if (canUploadImage != that.canUploadImage) {
            return false;
        }
        if (canUploadAudio != that.canUploadAudio) {
            return false;
        }
        if (canUploadVideo != that.canUploadVideo) {
            return false;
        }
        if (maxTextLength != that.maxTextLength) {
            return false;
        }
        if (maxAudioSeconds != that.maxAudioSeconds) {
            return false;
        }
        if (maxVideoSeconds != that.maxVideoSeconds) {
            return false;
        }
        if (canRecallMessage != that.canRecallMessage) {
            return false;
        }
        return richContentVersion == that.richContentVersion;
    }

    @Override
    public final int hashCode() {
        // Folds each field with a 31 multiplier in the equals order, so equal objects hash
        // equally. With defaults, Boolean.hashCode(false) is 1237, so after the second step result
        // is 1237 * 31 + 1237 = 39584; later steps overflow int and simply wrap.
        int result = Boolean.hashCode(canCreateConversation);
        result = result * 31 + Boolean.hashCode(canTransferAgent);
        result = result * 31 + Boolean.hashCode(canUseOrderCard);
        result = result * 31 + Boolean.hashCode(canUploadImage);
        result = result * 31 + Boolean.hashCode(canUploadAudio);
        result = result * 31 + Boolean.hashCode(canUploadVideo);
        result = result * 31 + Integer.hashCode(maxTextLength);
        result = result * 31 + Integer.hashCode(maxAudioSeconds);
        result = result * 31 + Integer.hashCode(maxVideoSeconds);
        result = result * 31 + Boolean.hashCode(canRecallMessage);
        result = result * 31 + Integer.hashCode(richContentVersion);
        return result;
    }

    @Override
    public final String toString() {
        // Output lists every field, for example
        // CustomerServiceCapabilities(canCreateConversation=false, ..., maxTextLength=2000, ...,
        // richContentVersion=0).
        StringBuilder builder = new StringBuilder("CustomerServiceCapabilities(canCreateConversation=");
        builder.append(canCreateConversation);
        builder.append(", canTransferAgent=");
        builder.append(canTransferAgent);
        builder.append(", canUseOrderCard=");
        builder.append(canUseOrderCard);
        builder.append(", canUploadImage=");
        builder.append(canUploadImage);
        builder.append(", canUploadAudio=");
        builder.append(canUploadAudio);
        builder.append(", canUploadVideo=");
        builder.append(canUploadVideo);
        builder.append(", maxTextLength=");
        builder.append(maxTextLength);
        builder.append(", maxAudioSeconds=");
        builder.append(maxAudioSeconds);
        builder.append(", maxVideoSeconds=");
        builder.append(maxVideoSeconds);
        builder.append(", canRecallMessage=");
        builder.append(canRecallMessage);
        builder.append(", richContentVersion=");
        builder.append(richContentVersion);
        builder.append(")");
        return builder.toString();
    }
}
