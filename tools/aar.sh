#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): puts the classes of each unpacked AAR on the class path
# and runs Debian's aapt over the app's res/ and every AAR's res/, writing R for com.quanonor.mjg,
# com.library, com.lhh.yxjy.btgame and each AAR package (same ids in all) and the resource APK
# that Robolectric reads.
set -euo pipefail
target=$1
base=$(dirname "$target")
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=() pkgs=com.library:com.lhh.yxjy.btgame
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name/"
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  out="$target/classes"
  case "$name" in androidx.test.*) out="$target/test-classes" ;; esac
  if [ ! -e "$dir/.unzipped" ]; then
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" || true
    done
    touch "$dir/.unzipped"
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  case "$name" in androidx.test.*) ;; *) [ -n "$pkg" ] && pkgs="$pkgs:$pkg" ;; esac
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F "$target/resources.ap_"
