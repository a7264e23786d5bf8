#!/usr/bin/env bash
# Build step run by app.xml (generate-sources): rewrites the unpacked library resources so Debian's
# aapt v1 reads them, then makes the R classes, the resource apk and Robolectric's test_config.properties.
set -euo pipefail
T=target
AAR=$T/aar
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

pkgs=(); S=()
for d in $AAR/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  if [ ! -f "$d/.rewritten" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    touch "$d/.rewritten"
  fi
  S+=(-S "$d/res")
done
extra=$(printf '%s\n' app "${pkgs[@]}" | grep -v -x -e com.bralazo.voicerecorder -e com.dorderix.supads | sort -u | paste -sd:)

rm -rf $T/gen-src/r && mkdir -p $T/gen-src/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I "$FW" -J $T/gen-src/r -F $T/resources.ap_ --extra-packages "$extra"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bralazo.voicerecorder
PROPS
