/*
 * Represents one song and passes it between Android components as a Parcelable. Both constructors
 * derive key from type and songId through MediaUtils.buildSongKey. equals and hashCode use key
 * alone, so two songs with the same type and id are equal whatever their titles or paths.
 * writeToParcel and CREATOR must keep the same field order; key is not written but is rebuilt when
 * the song is read back.
 */
package app.offline.entity

import android.os.Parcel
import android.os.Parcelable
import com.fenlator.utils.MediaUtils

class SongEntity
    : Parcelable {
    /**
     * 音乐类型
     */
    val type: Int

    /**
     * 音乐ID
     */
    val songId: Long

    /**
     * 歌曲名
     */
    val title: String

    /**
     * 歌手名
     */
    val artist: String

    /**
     * 歌手ID
     */
    val artistId: Long

    /**
     * 专辑名
     */
    val album: String

    /**
     * 专辑ID
     */
    val albumId: Long

    /**
     * 专辑封面
     */
    val albumCover: String

    /**
     * 时长
     */
    val duration: Long

    /**
     * URI
     */
    var uri: String

    /**
     * 路径
     */
    val path: String

    /**
     * 文件名
     */
    val fileName: String

    /**
     * 文件大小
     */
    val fileSize: Long

    /**
     * 音乐标识
     */
    var key: String

    constructor(
        type: Int,
        songId: Long,
        title: String,
        artist: String,
        artistId: Long,
        album: String,
        albumId: Long,
        albumCover: String,
        duration: Long,
        uri: String,
        path: String,
        fileName: String,
        fileSize: Long
    ) {
        this.type = type
        this.songId = songId
        this.title = title
        this.artist = artist
        this.artistId = artistId
        this.album = album
        this.albumId = albumId
        this.albumCover = albumCover
        this.duration = duration
        this.uri = uri
        this.path = path
        this.fileName = fileName
        this.fileSize = fileSize
        key = MediaUtils.buildSongKey(type, songId)
    }

    // Form for songs with no type or artist id: type and artistId are always 0. Every argument has
    // a default, so SongEntity() gives an empty song.
    constructor(
        songId: Long = 0,
        title: String = "",
        artist: String = "",
        album: String = "",
        albumId: Long = 0,
        albumCover: String = "",
        duration: Long = 0,
        uri: String = "",
        path: String = "",
        fileName: String = "",
        fileSize: Long = 0
    ) {
        this.type = 0
        this.songId = songId
        this.title = title
        this.artist = artist
        this.artistId = 0
        this.album = album
        this.albumId = albumId
        this.albumCover = albumCover
        this.duration = duration
        this.uri = uri
        this.path = path
        this.fileName = fileName
        this.fileSize = fileSize
        // Here type names the field already set to 0, so the key is buildSongKey(0, songId). Such
        // a song equals one from the first constructor only when that one also has type 0 and the
        // same songId.
        this.key = MediaUtils.buildSongKey(type, songId)
    }

    // Returns 0 because none of the written fields is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the thirteen constructor fields in the order createFromParcel reads them. key is left
    // out, so a reassigned key is lost and rebuilt from type and songId on the receiving side. uri
    // is written with its current value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeLong(songId)
        dest.writeString(title)
        dest.writeString(artist)
        dest.writeLong(artistId)
        dest.writeString(album)
        dest.writeLong(albumId)
        dest.writeString(albumCover)
        dest.writeLong(duration)
        dest.writeString(uri)
        dest.writeString(path)
        dest.writeString(fileName)
        dest.writeLong(fileSize)
    }

    override fun toString(): String {
        return "SongEntity(type=$type, songId=$songId, title=$title, artist=$artist," +
            " artistId=$artistId, album=$album, albumId=$albumId, albumCover=$albumCover," +
            " duration=$duration, uri=$uri, path=$path, fileName=$fileName, fileSize=$fileSize)"
    }

    /**
     * 相等判断
     */
    override fun equals(other: Any?): Boolean {
        // key is a var. Changing it while the song is in a hash set or is a map key changes its
        // hash and breaks lookups.
        return if (other is SongEntity) {
            other.key == key
        } else false
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SongEntity> = object : Parcelable.Creator<SongEntity> {
            // The !! calls hold for parcels written by writeToParcel, whose string fields are
            // never null.
            override fun createFromParcel(source: Parcel): SongEntity {
                return SongEntity(
                    source.readInt(),
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong(),
                    source.readString()!!,
                    source.readLong(),
                    source.readString()!!,
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readLong()
                )
            }

            override fun newArray(size: Int): Array<SongEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
