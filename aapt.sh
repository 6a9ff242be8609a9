#!/usr/bin/env bash
# Unpacks the library AARs into target/classes and has aapt build the resource apk and each R.
set -e
cd target
mkdir -p classes gen
for a in dependency/*.aar; do
    d=lib/$(basename $a .aar)
    mkdir -p $d
    (cd $d && jar xf ../../$a)
    [ -f $d/classes.jar ] && (cd classes && jar xf ../$d/classes.jar)
    [ -d $d/res ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res $res -A ../src/main/assets -J gen -F app.ap_ --extra-packages ${pkgs#:} \
    -I /usr/share/android-framework-res/framework-res.apk
javac -d classes $(find gen -name R.java)
