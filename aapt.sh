#!/bin/sh
# AARs' classes into target/classes; R and target/resources.ap_ by Debian's aapt (no <id/>, only <item type="id"/>).
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/aar target/generated-sources/r
res=""
pkgs=""
for aar in target/aars/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d target/classes
  if [ -f "$dir/res/values/values.xml" ]; then
    sed -i 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' "$dir/res/values/values.xml"
    res="$res -S $dir/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
  fi
done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $res --auto-add-overlay \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
