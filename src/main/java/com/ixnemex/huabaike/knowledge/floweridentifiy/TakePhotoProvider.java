package com.ixnemex.huabaike.knowledge.floweridentifiy;

import androidx.core.content.FileProvider;

/**
 * 适配拍照
 */

public class TakePhotoProvider extends FileProvider {
}
