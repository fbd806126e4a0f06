#!/usr/bin/env bash
# Generates R.java for the app package and its extra packages with Debian's aapt, packs the resources
# into target/resources.ap_ and tells Robolectric where they are (test_config.properties).
set -euo pipefail
base="$1"; gen="$2"; extra="$3"
target="$base/target"
mkdir -p "$gen" "$target/classes/com/android/tools"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" --extra-packages "$extra"
{
  echo "android_resource_apk=$target/resources.ap_"
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  [ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets"
  true
} > "$target/classes/com/android/tools/test_config.properties"
