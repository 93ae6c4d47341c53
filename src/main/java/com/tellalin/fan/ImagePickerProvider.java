/*
 * Adds nothing to FileProvider, which serves app files through content URIs.
 */
package com.tellalin.fan;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
