#!/bin/bash
# Unpacks the AARs that Maven resolved (target/aars-*.txt) onto the class paths and makes R and
# target/resources.ap_ with Debian's aapt. Run by Maven in generate-sources.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aars $t/generated-sources/r
mkdir -p $t/aars $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
packages=()

unpack() {   # unpack <aars file> <classes dir>
    (tr ':' '\n' < "$1"; echo) | while read -r aar; do
        [ -n "$aar" ] || continue
        dir=$t/aars/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        echo "$dir"
    done
}

for dir in $(unpack $t/aars-main.txt $t/classes) $(unpack $t/aars-test.txt $t/test-classes); do
    if [ -d "$dir/res" ]; then
        # aapt 10 reads ids only in the older <item type="id"/> form
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -nE 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $t/resources.ap_
echo "android_resource_apk=$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
