#!/bin/bash
# Unpack AARs: classes.jar (+libs/*.jar) -> target/classes; res/ of all -> aapt -> target/r/**/R.java + target/resources.ap_
set -euo pipefail
cd "$(dirname "$0")"; T=$PWD/target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/r"; res=(); pk=()
for a in "$T"/aars/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then res+=(-S "$d/res")
    # aapt v1 (API 29) quirks: no <id name=""/> shorthand; no android:lStar (API 31) attribute
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g; /android:lStar/d' {} +
  fi
  pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
pk+=(com.calvafen.home com.calvafen.base)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$FW" \
  -J "$T/r" --extra-packages "$(printf '%s\n' "${pk[@]}" | sort -u | paste -sd:)" -F "$T/resources.ap_"
mkdir -p "$T/classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > "$T/classes/com/android/tools/test_config.properties"
