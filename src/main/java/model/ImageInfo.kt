package model

/** The firmware image the portal page reads ("imageInfo"): its version. */
data class ImageInfo(val version: String?)
