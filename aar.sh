#!/bin/sh
# Run by Maven: unpacks the AARs' classes into target/classes, and makes R and the apk with aapt.
set -e
cd target
rm -rf aar-x gen && mkdir -p aar-x gen classes
res="" packages=""
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res" ]; then
    # aapt v1 knows no <id> tag, and framework-res.apk (Android 10) no android:lStar
    find "$dir/res" -path '*values*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d' {} +
    res="$res -S $dir/res"
  fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
  -J gen -F authsession.apk --custom-package authsession --extra-packages "${packages#:}"
javac -nowarn -d classes $(find gen -name R.java)
